/*
 * Applies a CSS-style font string to the canvas paint: the string is parsed into a spec, and the
 * typeface and the size are each set only when the spec has one, so a part missing from the spec
 * leaves the paint's current value in place.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Typeface;
import android.os.Build;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.ui.component.canvas.model.FontSpec;

final class FontCommand extends StringArgOperation {

  public FontCommand(RenderContext context) {
    super(context, "font");
  }

  @Override
  public void applyString(CanvasContext canvas, String data) {

    FontSpec spec = FontSpec.parse(getContext(), data);
    Typeface typeface = spec.getTypeface();
    if (typeface != null) {
      canvas.getPaint().setTypeface(typeface);
    }

    // The size is a boxed Float so that an absent size can be null.
    Float fontSize = spec.getSize();
    if (fontSize != null) {
      canvas.getPaint().setTextSize(fontSize);
    }

    // setFontFeatureSettings exists only from API 21. A font without small caps clears them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.getPaint().setFontFeatureSettings(spec.isSmallCaps() ? "smcp" : null);
    }
  }
}
