package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;

/**
 * Registered so its code gets a handler and its argument is consumed instead of being reported.
 */
final class GlobalCompositeOperationCommand extends StringArgOperation {

  public GlobalCompositeOperationCommand(RenderContext context) {
    super(context, "globalCompositeOperation");
  }

  @Override
  public void applyString(CanvasContext canvas, String data) {
  }
}
