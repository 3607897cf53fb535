/*
 * Turns an arc command into a path segment; the command gives a centre, a radius, two angles in
 * radians and a direction flag. apply converts both angles to degrees, gets the signed sweep from
 * MathUtil.sweepAngle and passes it to addArc. ArcToOperation also calls addArc, after computing
 * its own centre and angles.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Path;
import android.graphics.RectF;
import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

class ArcOperation
        extends BaseOperation {
    private static final char[] SIGNATURE = {'?', 'D', 'D', 'D', 'D', 'D', 'B'};

    public ArcOperation(RenderContext renderContext) {
        super(renderContext, "arc", SIGNATURE);
    }

    public ArcOperation(RenderContext context, String name, char[] signature) {
        super(context, name, signature);
    }

    /**
     * A sweep of exactly plus or minus 360 degrees is added as a full circle, and its sign picks
     * clockwise or counter-clockwise. Any other sweep becomes an arcTo over the square that bounds
     * the circle. So arcAngle must be the signed sweep in degrees, not an end angle.
     */
    protected final void
    addArc(CanvasContext context, float x, float y, float radius,
           float startAngle, float arcAngle, boolean anticlockwise) {
        if (Math.abs(arcAngle) == 360) {
            Path.Direction direction = arcAngle > 0 ? Path.Direction.CW : Path.Direction.CCW;
            Path2D path = context.getPath();
            path.addCircle(x, y, radius, direction);
        } else {
            // For centre (10, 20) and radius 5 the bounds are left 5, top 15, right 15 and bottom
            // 25.
            RectF rectF = new RectF(x - radius, y - radius, x + radius, y + radius);
            Path2D path = context.getPath();
            path.arcTo(rectF,  startAngle, arcAngle);
        }
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        // The tuple holds seven elements, and indices 1 to 6 carry the numbers read below.
        checkArgCount(tupleArgs, 7);

        float circleX = tupleArgs.getFloat(1);
        float circleY = tupleArgs.getFloat(2);
        float radius = tupleArgs.getFloat(3);
        float angle1 = tupleArgs.getFloat(4); // in Radian
        float angle2 = tupleArgs.getFloat(5); // in Radian
        angle1 = MathUtil.toDegrees(angle1); // To Degree
        angle2 = MathUtil.toDegrees(angle2); // To Degree
        boolean counterClockwise = tupleArgs.getBoolean(6);

        float arcAngle = MathUtil.sweepAngle(angle1, angle2, counterClockwise);

        addArc(context, circleX, circleY, radius, angle1, arcAngle, counterClockwise);
    }
}
