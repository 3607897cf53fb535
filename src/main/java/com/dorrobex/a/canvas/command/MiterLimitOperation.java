package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;

/**
 * Registered as miterLimit. It receives one number through FloatArgOperation's size check and
 * sets the paint's stroke miter.
 */
final class MiterLimitOperation
    extends FloatArgOperation
{
    public MiterLimitOperation(RenderContext context) {
        super(context, "miterLimit");
    }

    @Override
    public void applyFloat(CanvasContext context, float arg1) {
        context.getPaint().setStrokeMiter(arg1);
    }
}
