/*
 * Inherits the strokeStyle argument handling and only redirects a colour argument to the fill
 * colour, which also drops any shader.
 */
package com.dorrobex.a.canvas.command;

/**
 * Like strokeStyle: a registered gradient name sets the shader, anything else the fill colour.
 */
final class FillStyleOperation extends StrokeStyleOperation {
    public FillStyleOperation() {
        super("fillStyle");
    }

    @Override
    public void applyInt(CanvasContext context, int arg1) {
        context.setFillColor(arg1);
    }
}
