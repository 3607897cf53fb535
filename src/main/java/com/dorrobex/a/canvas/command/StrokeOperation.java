/*
 * Sets the shared paint to stroke with the stroke colour, global alpha applied, and the current
 * line width, then draws the current path. The path is left in place for a later fill or stroke.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;

/**
 * Strokes the current path with the stroke style and line width.
 */
final class StrokeOperation extends NoArgOperation {
    public StrokeOperation() {
        super("stroke");
    }

    @Override
    public void applyNoArg(CanvasContext context) {
        context.getPaint().setStyle(Paint.Style.STROKE);
        context.getPaint().setColor(context.getStrokeColor());
        context.getPaint().setStrokeWidth(context.getLineWidth());
        context.getCanvas().drawPath(context.getPath(), context.getPaint());
    }
}
