/*
 * Scales the context by x and y factors read from a three-element tuple. The values are passed to
 * context.scale unchanged.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class ScaleOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D', 'D'
    };

    public ScaleOperation(RenderContext context) {
        super(context, "scale", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 3);

        float x = tupleArgs.getFloat(1);
        float y = tupleArgs.getFloat(2);

        context.scale(x, y);
    }
}
