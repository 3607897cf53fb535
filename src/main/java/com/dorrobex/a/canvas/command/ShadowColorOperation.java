/*
 * Passes the colour to CanvasContext, which rebuilds the shared paint's shadow layer with the
 * stored blur and offsets.
 */
package com.dorrobex.a.canvas.command;

final class ShadowColorOperation extends IntArgOperation {
    private static final char[] SIGNATURE = {'?', 'S'};

    public ShadowColorOperation() {
        super("shadowColor", SIGNATURE);
    }

    @Override
    public void applyInt(CanvasContext context, int arg1) {
        context.setShadowColor(arg1);
    }
}
