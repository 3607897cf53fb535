/*
 * Reads x and y from a three-element tuple and hands both to context.translate unchanged. A wrong
 * element count throws before the context is touched.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class TranslateOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D', 'D'
    };

    public TranslateOperation(RenderContext context) {
        super(context, "translate", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 3);
        float x = tupleArgs.getFloat(1);
        float y = tupleArgs.getFloat(2);

        context.translate(x, y);
    }
}
