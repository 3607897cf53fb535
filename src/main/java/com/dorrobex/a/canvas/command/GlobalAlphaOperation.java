/*
 * Passes the globalAlpha argument to CanvasContext, which keeps it for later colours and images.
 */
package com.dorrobex.a.canvas.command;

/**
 * A value outside 0 to 1 is ignored.
 */
final class GlobalAlphaOperation extends FloatArgOperation {
    public GlobalAlphaOperation() {
        super("globalAlpha");
    }

    @Override
    public void applyFloat(CanvasContext canvasContext, float arg1) {
        canvasContext.setGlobalAlpha(arg1);
    }
}
