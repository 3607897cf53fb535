/*
 * Draws a string as outlined text. apply reads the text from element 1 and x, y and a maximum
 * width from elements 5 to 7; neither method reads elements 2 to 4. It prepares the shared paint
 * for stroking, lays the string out as a StaticLayout, and positions it with
 * TextBaselineOperation.alignText. The canvas is saved before and restored after drawing, so the
 * alignment translation does not carry over to later commands.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

class StrokeTextOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        'S', 'B', 'B', 'B',
        'D', 'D', 'D'
    };

    public StrokeTextOperation(RenderContext context) {
        super(context, "strokeText", SIGNATURE);
    }

    public StrokeTextOperation(String name, RenderContext context) {
        super(context, name, SIGNATURE);
    }

    /**
     * A negative width means no limit and becomes Integer.MAX_VALUE. From API 23 the builder caps
     * the layout at one line with no padding and no extra spacing. Older versions use the
     * constructor with a spacing multiplier of 1 and no padding.
     */
    protected static
    StaticLayout createLayout(String str, int width, TextPaint paint){
        if(width < 0)
            width = Integer.MAX_VALUE;
        StaticLayout layout;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(str, 0, str.length(), paint, width);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setLineSpacing(0, 1);
            builder.setIncludePad(false);
            builder.setMaxLines(1);
            layout = builder.build();
        }else{
            layout =
                new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_NORMAL,
                                 1.0f, 0f, false);
        }

        return layout;
    }

    private void drawText(CanvasContext context, String str, float x, float y, float maxWidth){
        Canvas canvas = context.getCanvas();
        canvas.save();

        // Copies the context paint, so the layout carries the stroke settings from setupPaint.
        TextPaint paint = new TextPaint(context.getPaint());
        // The cast truncates, so a maximum width of 99.9 becomes 99 pixels.
        StaticLayout layout = createLayout(str, (int)maxWidth, paint);
        TextBaselineOperation.alignText(context.getTextBaseline(), canvas, x, y, layout);
        layout.draw(canvas);

        canvas.restore();
    }

    /**
     * A subclass can override this to change style and colour while apply and drawText stay the
     * same.
     */
    protected void setupPaint(CanvasContext context){
        context.getPaint().setStyle(Paint.Style.STROKE);
        context.getPaint().setColor(context.getStrokeColor()); // 设置边框颜色
        context.getPaint().setStrokeWidth(context.getLineWidth());
    }

    @Override
    public void apply(CanvasContext context, CommandArguments tupleArgs)
    {
        checkArgCount(tupleArgs, 8);

        String str = tupleArgs.getString(1);
        float x = tupleArgs.getFloat(5);
        float y = tupleArgs.getFloat(6);
        float maxWidth = tupleArgs.getFloat(7);

        setupPaint(context);
        drawText(context, str, x, y, maxWidth);
    }

}
