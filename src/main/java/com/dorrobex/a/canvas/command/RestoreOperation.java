/*
 * Hands restore to CanvasContext, which does nothing when no save is outstanding.
 */
package com.dorrobex.a.canvas.command;

final class RestoreOperation extends NoArgOperation {
    public RestoreOperation() {
        super("restore");
    }

    @Override
    public void applyNoArg(CanvasContext context) {
        context.restore();
    }
}
