/*
 * Base for commands with one string. The final apply checks for two elements, reads element 1 and
 * hands it to applyString, which lineCap, lineJoin, textAlign and textBaseline implement.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

abstract class StringArgOperation extends BaseOperation {
    private static final char[] SIGNATURE = {'?', 'S'};

    public StringArgOperation(RenderContext context, String name) {
        super(context, name, SIGNATURE);
    }

    @Override
    public final void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 2);
        String s = tupleArgs.getString(1);
        applyString(context, s);
    }

    public abstract void applyString(CanvasContext canvasContext, String arg1);
}
