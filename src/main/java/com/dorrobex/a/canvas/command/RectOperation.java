/*
 * Adds a rectangle to the current path as a clockwise contour. It converts the canvas-style width
 * and height into right and bottom edges.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Path;
import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class RectOperation extends BaseOperation {
    private static final char[] SIGNATURE = {
            '?',
            'D', 'D', 'D', 'D'
    };

    public RectOperation(RenderContext context) {
        super(context, "rect", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 5);
        float x = tupleArgs.getFloat(1);
        float y = tupleArgs.getFloat(2);
        float w = tupleArgs.getFloat(3);
        float h = tupleArgs.getFloat(4);
        // For x 10, y 20, w 30 and h 40 this gives right 40 and bottom 60. A negative width puts
        // right to the left of x.
        float right = w + x;
        float bottom = h + y;
        Path2D path = context.getPath();
        path.addRect(x, y, right, bottom, Path.Direction.CW);
    }
}
