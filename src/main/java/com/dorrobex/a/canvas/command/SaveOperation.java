/*
 * Hands the command to CanvasContext.save, which pushes a canvas save and a State snapshot
 * together.
 */
package com.dorrobex.a.canvas.command;

/**
 * Saves the canvas matrix and clip with the whole drawing state; restore brings them back.
 */
final class SaveOperation extends NoArgOperation {
    public SaveOperation() {
        super("save");
    }

    @Override
    public void applyNoArg(CanvasContext context) {
        context.save();
    }
}
