/*
 * Sets the shared paint to fill with the fill colour, global alpha applied, then draws the current
 * path; the path stays for a later stroke or fill.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;

/**
 * Fills the current path with the fill style.
 */
final class FillOperation extends NoArgOperation {
    public FillOperation() {
        super("fill");
    }

    @Override
    public void applyNoArg(CanvasContext context) {
        context.getPaint().setStyle(Paint.Style.FILL);
        context.getPaint().setColor(context.getFillColor());
        context.getCanvas().drawPath(context.getPath(), context.getPaint());
    }
}
