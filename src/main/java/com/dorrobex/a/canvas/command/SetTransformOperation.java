/*
 * Replaces the context's transform with the six matrix values a to f, read in order from elements
 * 1 to 6 after a seven-element check. TransformOperation reads the same layout but calls
 * context.transform instead.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

class SetTransformOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D', 'D', 'D', 'D', 'D', 'D'
    };

    public SetTransformOperation(RenderContext context){
        super(context, "setTransform", SIGNATURE);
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

        context.setTransform(a, b, c, d, e, f);
    }
}
