/*
 * Adds a colour stop to a gradient the context holds under a name. Element 1 of the tuple is the
 * gradient name, element 2 the offset, and element 3 a colour string that ValueParser.parseColor
 * turns into an int.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.canvas.args.CommandArguments;
import com.dorrobex.engine.util.ValueParser;

final class AddColorStopOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = { '?', 'S', 'D', 'S' };

    public AddColorStopOperation() {
        super("addColorStop", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 4);

        String name = tupleArgs.getString(1);
        CanvasGradient gradient = context.getGradient(name);

        // An unknown gradient name makes the command do nothing rather than fail; the size check
        // has already passed by this point.
        if (gradient != null) {
            float offset = tupleArgs.getFloat(2);
            String colourStr = tupleArgs.getString(3);
            int rgba = ValueParser.parseColor(colourStr);
            gradient.addColorStop(new CanvasGradient.ColorStop(offset, rgba));
        }
    }
}
