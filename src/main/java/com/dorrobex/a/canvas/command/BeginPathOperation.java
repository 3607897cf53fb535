/*
 * Maps the no-argument beginPath command onto CanvasContext.beginPath through NoArgOperation's
 * apply.
 */
package com.dorrobex.a.canvas.command;

final class BeginPathOperation
    extends NoArgOperation
{
    public BeginPathOperation() {
        super("beginPath");
    }

    @Override
    public void
    applyNoArg(CanvasContext context) {
        context.beginPath();
    }
}
