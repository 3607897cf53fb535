/*
 * Passes the blur to CanvasContext, which reapplies the whole shadow layer to the shared paint.
 */
package com.dorrobex.a.canvas.command;

final class ShadowBlurOperation extends FloatArgOperation {
    public ShadowBlurOperation() {
        super("shadowBlur");
    }

    @Override
    public void applyFloat(CanvasContext canvasContext, float arg1) {
        canvasContext.setShadowBlur(arg1);
    }
}
