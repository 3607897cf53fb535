package com.dorrobex.a.canvas.command;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class EllipseCommand extends BaseOperation {

  private static final char[] SIGNATURE = {
    '?',
    'D', 'D',  // x, y
    'D', 'D',  // radiusX, radiusY
    'D', 'D', 'D',
    'B'
  };

  public EllipseCommand(RenderContext context) {
    super(context, "ellipse", SIGNATURE);
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    // Nine slots; slot 8 is read as the anticlockwise flag.
    checkArgCount(params, 9);

    float x = params.getFloat(1);
    float y = params.getFloat(2);
    float radiusX = params.getFloat(3);
    float radiusY = params.getFloat(4);
    float rotation = params.getFloat(5);
    float startAngle = params.getFloat(6);
    float endAngle = params.getFloat(7);
    boolean anticlockwise = params.getBoolean(8);

    // Path.arcTo takes degrees, while the arguments arrive in radians.
    float startAngleDegrees = MathUtil.toDegrees(startAngle);
    float sweepAngle = MathUtil.sweepAngle(startAngleDegrees, MathUtil.toDegrees(endAngle), anticlockwise);

    // The bounding box is centred on x, y: x=50, radiusX=10 spans 40 to 60. The arc is added with
    // the path turned back by the rotation about x, y, then the path is turned forward again.
    RectF oval = new RectF(x - radiusX, y - radiusY, x + radiusX, y + radiusY);
    Matrix rotate = new Matrix();
    rotate.setRotate(MathUtil.toDegrees(rotation), x, y);
    Matrix unrotate = new Matrix();
    rotate.invert(unrotate);
    Path2D path = canvas.getPath();
    path.transform(unrotate);
    path.arcTo(oval, startAngleDegrees, sweepAngle);
    path.transform(rotate);
  }

}
