/*
 * Passes the vertical offset to CanvasContext, which reapplies the shadow layer with the other
 * three values.
 */
package com.dorrobex.a.canvas.command;

final class ShadowOffsetYOperation extends FloatArgOperation {
    public ShadowOffsetYOperation() {
        super("shadowOffsetY");
    }

    @Override
    public void applyFloat(CanvasContext canvasContext, float arg1) {
        canvasContext.setShadowOffsetY(arg1);
    }
}
