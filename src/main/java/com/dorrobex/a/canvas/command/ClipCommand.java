/*
 * Handles the argument-free 'clip' operation by forwarding it to the canvas's clip call.
 */
package com.dorrobex.a.canvas.command;

final class ClipCommand  extends NoArgOperation {

  public ClipCommand() {
    super("clip");
  }

  @Override
  public void applyNoArg(CanvasContext canvas) {
    canvas.clip();
  }
}
