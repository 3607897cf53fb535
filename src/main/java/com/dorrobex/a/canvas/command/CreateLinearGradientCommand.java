/*
 * Updates the gradient the canvas holds under the string key in slot 1, setting its geometry from
 * slots 2, 3, 5 and 6 and passing zero in the two positions the radial subclass fills from slots 4
 * and 7.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

class CreateLinearGradientCommand extends BaseOperation {

  private static final char[] SIGNATURE_CREATE_LINEAR_GRADIENT = {'?', 'S',
          'D', 'D', // x0, y0
          'D', 'D', 'D', 'D'
  };

  public CreateLinearGradientCommand(RenderContext context) {
    this(context, "createLinearGradient");
  }

  public CreateLinearGradientCommand(RenderContext context, String name) {
    super(context, name,  SIGNATURE_CREATE_LINEAR_GRADIENT);
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    checkArgCount(params, 8);
    CanvasGradient gradient = canvas.getGradient(params.getString(1));
    // A key with no gradient on the canvas is ignored without a report.
    if (gradient != null) {
      gradient.setGeometry(
        params.getFloat(2),
        params.getFloat(3),
        0,
        params.getFloat(5),
        params.getFloat(6),
        0
      );
    }
  }
}
