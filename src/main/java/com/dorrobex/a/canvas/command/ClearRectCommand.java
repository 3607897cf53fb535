/*
 * Clears a rectangle on the canvas given x, y, width and height in argument slots 1 to 4.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class ClearRectCommand extends BaseOperation {

  private static final char[] SIGNATURE_CLEAR_RECT = {
    '?',
    'D',
    'D',
    'D',
    'D'
  };

  public ClearRectCommand(RenderContext context) {
    super(context, "clearRect", SIGNATURE_CLEAR_RECT);
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    // Five slots are needed: the unread slot 0 plus the four numbers.
    checkArgCount(params, 5);
    canvas.clearRect(params.getFloat(1), params.getFloat(2), params.getFloat(3), params.getFloat(4));
  }

}
