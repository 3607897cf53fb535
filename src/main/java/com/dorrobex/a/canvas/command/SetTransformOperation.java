package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

class SetTransformOperation
    extends BaseOperation
{
    private static final char [] signature15 = {
        '?',
        'D', 'D', 'D', 'D', 'D', 'D'
    };

    public SetTransformOperation(RenderContext context){
        super(context, "setTransform", signature15);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 7);

        float m00 = tupleArgs.getFloat(1);
        float m01 = tupleArgs.getFloat(2);
        float m02 = tupleArgs.getFloat(3);
        float m10 = tupleArgs.getFloat(4);
        float m11 = tupleArgs.getFloat(5);
        float m12 = tupleArgs.getFloat(6);

        // This replaces the current transform outright. TransformOperation passes the same six
        // values to context.transform, which composes them instead.
        context.setTransform(m00, m01, m02, m10, m11, m12);
    }
}
