/*
 * Stores one number as the context's line width. StrokeRectOperation and StrokeTextOperation read
 * it back when they set the stroke width.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;

final class LineWidthOperation
    extends FloatArgOperation
{
    public LineWidthOperation(RenderContext context) {
        super(context, "lineWidth");
    }

    @Override
    public void applyFloat(CanvasContext context, float arg1) {
        context.setLineWidth(arg1);
    }
}
