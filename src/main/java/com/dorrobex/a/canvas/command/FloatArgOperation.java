/*
 * Base for commands that take one number. apply checks for a two-element tuple, reads element 1 as
 * a float and passes it to applyFloat, which subclasses such as lineWidth implement. apply is
 * final, so subclasses cannot override the size check.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

abstract class FloatArgOperation
        extends BaseOperation { // BaseOperation 抽象类
    private static final char[] SIGNATURE = {'?', 'D'};

    public FloatArgOperation(String name) {
        super(name, SIGNATURE);
    }

    public FloatArgOperation(RenderContext context, String name) {
        super(context, name, SIGNATURE);
    }

    @Override
    public final void apply(CanvasContext context, CommandArguments args) {
        checkArgCount(args, 2);
        float d = args.getFloat(1);
        applyFloat(context, d);
    }

    public abstract void applyFloat(CanvasContext canvasContext, float arg1);
}
