/*
 * Draws a rectangle outline at once, without touching the current path. It switches the shared
 * paint to stroke style with the context's stroke colour and line width, then turns x, y, width
 * and height into edges.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;
import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

final class StrokeRectOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'D', 'D', 'D', 'D'
    };

    public StrokeRectOperation(RenderContext context) {
        super(context, "strokeRect", SIGNATURE);
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 5);
        // These settings stay on the shared paint after the call, so a later operation inherits
        // stroke style unless it resets it.
        context.getPaint().setStyle(Paint.Style.STROKE);
        context.getPaint().setColor(context.getStrokeColor()); // 设置边框颜色
        context.getPaint().setStrokeWidth(context.getLineWidth()); // 设置边框宽度
        float x = tupleArgs.getFloat(1);
        float y = tupleArgs.getFloat(2);
        float w = tupleArgs.getFloat(3);
        float h = tupleArgs.getFloat(4);
        float right = x + w;
        float bottom = y + h;
        context.drawRect(x, y, right, bottom); // 绘制
    }
}
