/*
 * Base for commands without arguments. apply is final and hands straight to applyNoArg with no
 * size check, so any extra tuple elements are ignored.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.canvas.args.CommandArguments;

abstract class NoArgOperation extends BaseOperation {
    private static final char[] SIGNATURE = {'?'};

    public NoArgOperation(String name) {
        super(name, SIGNATURE);
    }

    @Override
    public final void
    apply(CanvasContext context, CommandArguments tupleArgs) {
        this.applyNoArg(context);
    }

    public abstract void
    applyNoArg(CanvasContext context);
}
