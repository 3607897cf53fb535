/*
 * Passes the horizontal offset to CanvasContext, which reapplies the shadow layer with the other
 * three values.
 */
package com.dorrobex.a.canvas.command;

final class ShadowOffsetXOperation extends FloatArgOperation {
    public ShadowOffsetXOperation() {
        super("shadowOffsetX");
    }

    @Override
    public void applyFloat(CanvasContext canvasContext, float arg1) {
        canvasContext.setShadowOffsetX(arg1);
    }
}
