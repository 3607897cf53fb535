/*
 * Configures the gradient object the canvas holds under the key in slot 1 as a pattern, passing it
 * the strings from slots 2 and 3.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class CreatePatternCommand extends BaseOperation {

  private static final char[] SIGNATURE_CREATE_PATTERN = {
          '?',
          'S',
          'S',
          'S'
  };

  public CreatePatternCommand(RenderContext context) {
    super(context, "createPattern", SIGNATURE_CREATE_PATTERN);
  }

  @Override
  public void apply(CanvasContext canvas, CommandArguments params) {
    checkArgCount(params, 4);
    CanvasGradient pattern = canvas.getGradient(params.getString(1));
    // An unknown key is skipped silently, as with the gradient operations.
    if (pattern != null) {
      pattern.setPattern(
          params.getString(2),
          params.getString(3)
      );
    }
  }

}
