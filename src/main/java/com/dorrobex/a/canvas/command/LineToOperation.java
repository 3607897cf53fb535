/*
 * Adds a straight segment from the current point to (x, y) on the context's Path2D, after checking
 * for a three-element tuple. The coordinates go in as given; this code applies no transform to
 * them.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class LineToOperation extends BaseOperation {
    private static final char[] SIGNATURE = {'?', 'D', 'D'};

    public LineToOperation(RenderContext context) {
        super(context, "lineTo", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments args) {
        checkArgCount(args, 3);
        float x = args.getFloat(1);
        float y = args.getFloat(2);
        Path2D ctxPath = context.getPath();
        ctxPath.lineTo(x, y);
    }
}
