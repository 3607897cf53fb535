/*
 * Fills a rectangle given as x, y, width, height, turning the size into right and bottom edges:
 * x=10, width=20 gives 10 to 30.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class FillRectCommand extends BaseOperation {

  private static final char[] SIGNATURE = {
    '?',
    'D',
    'D',
    'D',
    'D'
  };

  public FillRectCommand(RenderContext context) {
    super(context, "fillRect", SIGNATURE);
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    checkArgCount(params, 5);
    // The canvas's paint is reused across operations, so fill mode and the fill colour are set
    // before each fill.
    canvas.getPaint().setStyle(Paint.Style.FILL);
    canvas.getPaint().setColor(canvas.getFillColor());
    float x = params.getFloat(1);
    float y = params.getFloat(2);
    canvas.fillRect(x, y, params.getFloat(3) + x, params.getFloat(4) + y);
  }
}
