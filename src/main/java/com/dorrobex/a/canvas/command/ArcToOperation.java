/*
 * Implements arcTo: a corner arc of the given radius that touches both the line from the path's
 * current point to (x1, y1) and the line from (x1, y1) to (x2, y2). arcToSegment works with
 * vectors relative to (x1, y1) to find the circle centre and the two tangent points. It then
 * reuses ArcOperation.addArc with a sweep from MathUtil.sweepAngle. Collinear points or a zero
 * radius give a straight line to (x1, y1) instead.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;
import com.dorrobex.a.canvas.command.Path2D.Point2D;

final class ArcToOperation
        extends ArcOperation {
    private static final char[] SIGNATURE = {
            '?',
            'D', 'D', 'D', 'D', 'D'
    };

    public ArcToOperation(RenderContext context) {
        super(context, "arcTo", SIGNATURE);
    }

    /**
     * Applies the affine matrix with a, c and e as the x row and b, d and f as the y row. With a =
     * 2, d = 3, e = 1 and the other entries 0, the point (4, 5) becomes (9, 15). An identity
     * matrix returns the same instance, while any other matrix returns a new Point2D.
     */
    private static
    Point2D transformPoint(Point2D point, Matrix2D m) {
        if (m.isIdentity()) {
            return point;
        }

        Point2D transformedPoint = new Point2D();
        transformedPoint.x = m.a * point.x + m.c * point.y + m.e;
        transformedPoint.y = m.b * point.x + m.d * point.y + m.f;

        return transformedPoint;
    }

    /**
     * Both branches build a new Point2D from x and y; only a non-identity matrix passes it through
     * transformPoint.
     */
    private Point2D transformCoords(Matrix2D m, float x, float y) {
        if (!m.isIdentity()) {
            Point2D point2D = new Point2D(x, y);
            return transformPoint(point2D, m);
        }

        Point2D transformedPoint = new Point2D(x, y);
        return transformedPoint;
    }

    private void ignorePoint(float x, float y) {
    }

    private void arcToSegment(
            CanvasContext context,
            float x1, float y1,
            float x2, float y2,
            float radius) {
        boolean anticlockwise;

        Matrix2D ctm = context.getTransform();
        Path2D userPath = context.getPath();

        Point2D srcUserPt1 = transformCoords(ctm, x1, y1);

        ignorePoint(srcUserPt1.x, srcUserPt1.y);

        // Every path operation adds its points in user space, so the path's current point is
        // compared with x1 and y1 as it is.
        Point2D dstUserPt0 = userPath.getCurrentPoint();

        // Check for colinear points
        float a1 = dstUserPt0.y - y1;
        float b1 = dstUserPt0.x - x1;
        float a2 = y2 - y1;
        float b2 = x2 - x1;
        float mul1 = a1 * b2;
        float mul2 = b1 * a2;

        // denominator is the absolute 2D cross product of the two edge vectors, and it is zero
        // when the three points are collinear. For example, current point (0, 0), P1 (10, 0) and
        // P2 (10, 10) give a1 = 0, b1 = -10, a2 = 10 and b2 = 0, so mul1 = 0, mul2 = -100 and
        // denominator = 100.
        float denominator = Math.abs(mul1 - mul2);

        // A zero-length edge also lands here, because a zero vector makes the cross product zero.
        // So the divisions below by denominator, a3 and a4 never see zero.
        if ((denominator < 0.00000001) || radius == 0.0f) {
            userPath.lineTo(x1, y1);
            return;
        }

        float a3 = a1 * a1 + b1 * b1;
        float a4 = a2 * a2 + b2 * b2;

        float a5 = a1 * a2 + b1 * b2;

        // tt1 and tt2 scale the edge vectors so that together they reach the circle centre, offset
        // from (x1, y1). In the example with radius 5, tt1 = tt2 = 5*10/100 = 0.5. That gives cx =
        // 0.5*0 + 0.5*(-10) = -5 and cy = 0.5*10 + 0 = 5, so the absolute centre is (5, 5), which
        // is 5 away from both edges.
        float tt1 = radius * MathUtil.sqrt(a3) / denominator;
        float tt2 = radius * MathUtil.sqrt(a4) / denominator;
        float cx = tt1 * b2 + tt2 * b1;
        float cy = tt1 * a2 + tt2 * a1;

        // tt3 and tt4 are the multiples of each edge vector that reach the tangent points. In the
        // example a5 = 0, so both equal 0.5, and the tangent points are (-5, 0) and (0, 5)
        // relative to (x1, y1). The angles are measured while everything is still relative, which
        // is why cx and cy are shifted only afterwards.
        float tt3 = tt2 + tt1 * a5 / a3;
        float tt4 = tt1 + a5 * tt2 / a4;

        float stAngle = MathUtil.atan2(a1 * tt3 - cy, b1 * tt3 - cx);
        float edAngle = MathUtil.atan2(a2 * tt4 - cy, b2 * tt4 - cx);

        cx += x1;
        cy += y1;

        // The sign of the cross product picks the direction. In the example mul2 = -100 is below
        // mul1 = 0, so anticlockwise is false.
        anticlockwise = (mul2 > mul1);

        float startAng = MathUtil.toDegrees(stAngle);
        float endAng = MathUtil.toDegrees(edAngle);

        float arcAng = MathUtil.sweepAngle(startAng, endAng, anticlockwise);

        addArc(context, cx, cy, radius, startAng, arcAng, anticlockwise);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 6);

        float x1 = tupleArgs.getFloat(1);
        float y1 = tupleArgs.getFloat(2);

        float x2 = tupleArgs.getFloat(3);
        float y2 = tupleArgs.getFloat(4);

        float radius = tupleArgs.getFloat(5);

        arcToSegment(context, x1, y1, x2, y2, radius);
    }
}
