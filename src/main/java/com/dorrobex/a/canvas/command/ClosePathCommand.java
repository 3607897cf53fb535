/*
 * Handles the argument-free 'closePath' operation by forwarding it to the canvas's closePath call.
 */
package com.dorrobex.a.canvas.command;

final class ClosePathCommand  extends NoArgOperation {

  public ClosePathCommand() {
    super("closePath");
  }

  @Override
  public void applyNoArg(CanvasContext canvas) {
    canvas.closePath();
  }

}
