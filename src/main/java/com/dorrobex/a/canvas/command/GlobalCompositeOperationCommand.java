/*
 * Maps canvas composite-operation names onto Android Porter-Duff modes through a fixed table built
 * once when the class loads; each call looks up its single string and installs a new transfer mode
 * on the canvas paint.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.dorrobex.engine.RenderContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the paint's transfer mode for the composite names Android has. Other names leave the mode
 * as it is.
 */
final class GlobalCompositeOperationCommand extends StringArgOperation {

  /**
   * Lookup is exact and case-sensitive, so 'Multiply' or ' copy' matches nothing and leaves the
   * mode unchanged.
   */
  private static final Map<String, PorterDuff.Mode> MODES = new HashMap<String, PorterDuff.Mode>();

  static {
    MODES.put("source-over", PorterDuff.Mode.SRC_OVER);
    MODES.put("source-in", PorterDuff.Mode.SRC_IN);
    MODES.put("source-out", PorterDuff.Mode.SRC_OUT);
    MODES.put("source-atop", PorterDuff.Mode.SRC_ATOP);
    MODES.put("destination-over", PorterDuff.Mode.DST_OVER);
    MODES.put("destination-in", PorterDuff.Mode.DST_IN);
    MODES.put("destination-out", PorterDuff.Mode.DST_OUT);
    MODES.put("destination-atop", PorterDuff.Mode.DST_ATOP);
    // 'lighter' adds the two colours, so it maps to ADD, and 'copy' keeps only the source, so it
    // maps to SRC.
    MODES.put("lighter", PorterDuff.Mode.ADD);
    MODES.put("copy", PorterDuff.Mode.SRC);
    MODES.put("xor", PorterDuff.Mode.XOR);
    MODES.put("multiply", PorterDuff.Mode.MULTIPLY);
    MODES.put("screen", PorterDuff.Mode.SCREEN);
    MODES.put("overlay", PorterDuff.Mode.OVERLAY);
    MODES.put("darken", PorterDuff.Mode.DARKEN);
    MODES.put("lighten", PorterDuff.Mode.LIGHTEN);
  }

  public GlobalCompositeOperationCommand(RenderContext context) {
    super(context, "globalCompositeOperation");
  }

  @Override
  public void applyString(CanvasContext canvas, String data) {
    PorterDuff.Mode mode = MODES.get(data);
    if (mode != null) {
      canvas.getPaint().setXfermode(new PorterDuffXfermode(mode));
    }
  }
}
