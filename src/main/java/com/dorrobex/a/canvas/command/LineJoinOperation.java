/*
 * Sets the paint's stroke join from bevel, miter or round, matched exactly and case-sensitively.
 * An unknown or null string leaves the join already on the paint, because setStrokeJoin is called
 * only on a match.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;
import com.dorrobex.engine.RenderContext;

final class LineJoinOperation
    extends StringArgOperation
{
    public LineJoinOperation(RenderContext context) {
        super(context, "lineJoin");
    }

    @Override
    public void applyString(CanvasContext context, String arg1) {
        Paint.Join join = null;
        if ("bevel".equals(arg1)) {
            join = Paint.Join.BEVEL;
        } else if("miter".equals(arg1)) {
            join = Paint.Join.MITER;
        } else if("round".equals(arg1)) {
            join = Paint.Join.ROUND;
        }
        
        if (join != null) {
            context.getPaint().setStrokeJoin(join);
        }

        return;
    }
}
