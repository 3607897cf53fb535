/*
 * Extends Path so the operations can ask where the pen is, since arc and curve commands need a
 * starting point. Each overridden drawing call passes through to Path and then records its end
 * point, and transform moves that point along with the path.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A Path that keeps the point its last moveTo, lineTo, quadTo, cubicTo or arcTo reached, moved
 * along with the path by transform.
 */
class Path2D extends Path {

    static class Point2D {
        float x;
        float y;

        Point2D() {
        }

        Point2D(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Starts at (0, 0) and is only ever returned as a copy, so callers cannot move it.
     */
    private final Point2D current = new Point2D();

    Point2D getCurrentPoint() {
        return new Point2D(current.x, current.y);
    }

    private void reach(float x, float y) {
        current.x = x;
        current.y = y;
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        reach(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        reach(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        super.quadTo(x1, y1, x2, y2);
        reach(x2, y2);
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        super.cubicTo(x1, y1, x2, y2, x3, y3);
        reach(x3, y3);
    }

    @Override
    public void arcTo(RectF oval, float startAngle, float sweepAngle) {
        super.arcTo(oval, startAngle, sweepAngle);
        // The end lies on the oval at angle start + sweep, with y growing downward: an oval
        // centred on (50, 50), 100 wide, with start 0 and sweep 90 ends at (50, 100).
        double end = Math.toRadians(startAngle + sweepAngle);
        reach((float) (oval.centerX() + oval.width() / 2 * Math.cos(end)),
                (float) (oval.centerY() + oval.height() / 2 * Math.sin(end)));
    }

    @Override
    public void transform(Matrix matrix) {
        super.transform(matrix);
        float[] point = {current.x, current.y};
        matrix.mapPoints(point);
        reach(point[0], point[1]);
    }
}
