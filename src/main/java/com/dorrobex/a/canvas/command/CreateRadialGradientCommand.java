/*
 * Same lookup as the linear variant, but passes all six numbers from slots 2 to 7 to the
 * gradient's geometry, so none is forced to zero; it reuses the inherited eight-slot signature.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class CreateRadialGradientCommand  extends CreateLinearGradientCommand {

  public CreateRadialGradientCommand(RenderContext context) {
    super(context, "createRadialGradient");
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    checkArgCount(params, 8);
    CanvasGradient gradient = canvas.getGradient(params.getString(1));
    if (gradient != null) {
      gradient.setGeometry(
        params.getFloat(2),
        params.getFloat(3),
        params.getFloat(4),
        params.getFloat(5),
        params.getFloat(6),
        params.getFloat(7)
      );
    }
  }
}
