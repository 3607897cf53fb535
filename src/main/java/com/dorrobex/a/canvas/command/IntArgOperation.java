/*
 * Base for commands whose single string argument is a colour. apply parses element 1 with
 * ValueParser.parseColor and passes the int to applyInt. StrokeStyleOperation checks the tuple
 * size itself before it delegates here.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.canvas.args.CommandArguments;
import com.dorrobex.engine.util.ValueParser;

abstract class IntArgOperation
        extends BaseOperation 
{
    public IntArgOperation(String name, char [] signature) {
        super(name, signature);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        String name = tupleArgs.getString(1);
        int argInt = ValueParser.parseColor(name);

        applyInt(context, argInt);
    }

    public abstract void
    applyInt(CanvasContext context, int arg1);
}
