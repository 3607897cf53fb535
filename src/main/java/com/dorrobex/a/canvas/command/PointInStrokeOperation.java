/*
 * Declares the isPointInStroke command with the signature '?' and two numbers, and passes its name
 * and the render context to BaseOperation.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class PointInStrokeOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = { '?', 'D', 'D' };

    public PointInStrokeOperation(RenderContext context) {
        super(context, "isPointInStroke", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
    }
}
