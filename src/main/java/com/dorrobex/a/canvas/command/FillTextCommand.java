/*
 * Reuses the strokeText operation under the name 'fillText', overriding setupPaint so the paint is
 * put in fill mode with the canvas's fill colour.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;

import com.dorrobex.engine.RenderContext;

final class FillTextCommand extends StrokeTextOperation {
  public FillTextCommand(RenderContext context) {
    super("fillText", context);
  }

  @Override
  protected void setupPaint(CanvasContext canvas) {
    canvas.getPaint().setStyle(Paint.Style.FILL);
    canvas.getPaint().setColor(canvas.getFillColor());
  }
}
