/*
 * Declares the measureText command with the signature '?' followed by one string 'S', and passes
 * its name and the render context to BaseOperation.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class MeasureTextOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = { '?', 'S' };

    public MeasureTextOperation(RenderContext context) {
        super(context, "measureText", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
    }
}
