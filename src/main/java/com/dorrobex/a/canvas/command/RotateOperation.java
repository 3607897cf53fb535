/*
 * Rotates the context by an angle given in radians, converting it to degrees before context.rotate
 * is called. For example, 1.5708 becomes about 90.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.canvas.args.CommandArguments;

final class RotateOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D'
    };

    public RotateOperation(){
        super("rotate", SIGNATURE);
    }

    @Override 
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 2);

        // Canvas uses radians
        float angle = tupleArgs.getFloat(1);
        float degrees = MathUtil.toDegrees(angle);
        context.rotate(degrees);
    }
}
