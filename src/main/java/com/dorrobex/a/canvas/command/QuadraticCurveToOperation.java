/*
 * Adds a quadratic Bézier curve to the context's path. Elements 1 and 2 are the control point,
 * elements 3 and 4 are the end point, and the curve starts from the path's current point.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class QuadraticCurveToOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D', 'D', 'D', 'D'
    };

    public QuadraticCurveToOperation(RenderContext context) {
        super(context, "quadraticCurveTo", SIGNATURE);
    }

    @Override
    public void
    apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 5);
        float cpx = tupleArgs.getFloat(1);
        float cpy = tupleArgs.getFloat(2);
        float x = tupleArgs.getFloat(3);
        float y = tupleArgs.getFloat(4);

        Path2D path = context.getPath();
        path.quadTo(cpx, cpy, x, y);
    }
}
