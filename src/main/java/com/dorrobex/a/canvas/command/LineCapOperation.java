/*
 * Sets the paint's stroke cap from the strings round, square or butt. The match is exact and
 * case-sensitive. Any other value, including null, leaves the current cap unchanged.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;
import com.dorrobex.engine.RenderContext;

final class LineCapOperation
    extends StringArgOperation
{
    public LineCapOperation(RenderContext context) {
        super(context, "lineCap");
    }

    @Override
    public void applyString(CanvasContext context, String arg1) {
        Paint.Cap cap = null;
        if ("round".equals(arg1)) {
            cap = Paint.Cap.ROUND;
        } else if ("square".equals(arg1)) {
            cap = Paint.Cap.SQUARE;
        } else if ("butt".equals(arg1)) {
            cap = Paint.Cap.BUTT;
        }

        if (cap != null) {
            context.getPaint().setStrokeCap(cap);
        }
    }
}
