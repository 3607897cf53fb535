/*
 * Appends a cubic Bézier segment to the canvas's current path, taking both control points and the
 * end point from the call's numeric arguments.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class BezierCurveToCommand extends BaseOperation {

  private static final char[] SIGNATURE = { '?', 'D', 'D', 'D',
    'D', 'D', 'D' };

  public BezierCurveToCommand(RenderContext context) {
    super(context, "bezierCurveTo", SIGNATURE);
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    // Slot 0 matches the '?' entry of the signature and is not read; slots 1 to 6 hold cp1 x, y,
    // cp2 x, y and the end x, y.
    checkArgCount(params, 7);

    float cp1x = params.getFloat(1);
    float cp1y = params.getFloat(2);
    float cp2x = params.getFloat(3);
    float cp2y = params.getFloat(4);
    float x = params.getFloat(5);
    float y = params.getFloat(6);
    canvas.getPath().cubicTo(cp1x, cp1y, cp2x, cp2y, x, y);
  }

}
