/*
 * Passes the six matrix values a to f, from elements 1 to 6 of a seven-element tuple, to
 * context.transform. SetTransformOperation reads the same layout but sends the values to
 * context.setTransform instead.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class TransformOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D', 'D', 'D', 'D', 'D', 'D'
    };

    public TransformOperation(RenderContext context) {
        super(context, "transform", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 7);

        float a = tupleArgs.getFloat(1);
        float b = tupleArgs.getFloat(2);
        float c = tupleArgs.getFloat(3);
        float d = tupleArgs.getFloat(4);
        float e = tupleArgs.getFloat(5);
        float f = tupleArgs.getFloat(6);

        context.transform(a, b, c, d, e, f);
    }
}
