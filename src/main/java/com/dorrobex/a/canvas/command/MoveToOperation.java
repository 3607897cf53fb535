/*
 * Starts a new subpath at (x, y) on the context's Path2D. The three-element check runs first, so a
 * short tuple throws before the path is touched.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class MoveToOperation extends BaseOperation {
    private static final char[] SIGNATURE = {'?', 'D', 'D'};

    public MoveToOperation(RenderContext context) {
        super(context, "moveTo", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments args) {
        checkArgCount(args, 3);

        float x = args.getFloat(1);
        float y = args.getFloat(2);

        Path2D path = context.getPath();
        path.moveTo(x, y);
    }
}
