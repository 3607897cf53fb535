package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;

/**
 * Registered as lineDashOffset. It takes one number through FloatArgOperation: where the dash
 * pattern starts.
 */
final class LineDashOffsetOperation
    extends FloatArgOperation
{
    public LineDashOffsetOperation(RenderContext context) {
        super(context, "lineDashOffset");
    }

    @Override
    public void applyFloat(CanvasContext canvasContext, float arg1) {
        canvasContext.setLineDashOffset(arg1);
    }
}
