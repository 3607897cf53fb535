package com.dorrobex.a.canvas.command;

final class ShadowColorOperation extends IntArgOperation {
    private static final char[] signature24 = {'?', 'S'};

    public ShadowColorOperation() {
        super("shadowColor", signature24);
    }

    @Override
    public void applyInt(CanvasContext context, int arg1) {
        context.setShadowColor(arg1);
    }
}
