/*
 * Stores the textBaseline string on the context and provides alignText. StrokeTextOperation calls
 * alignText to translate the canvas before drawing a StaticLayout at its own origin. A single-line
 * layout is moved up by the distance from its top to the chosen reference line, while a layout
 * with several lines is placed with its bottom at y.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Canvas;
import android.text.StaticLayout;
import com.dorrobex.engine.RenderContext;

final class TextBaselineOperation extends StringArgOperation {
    public TextBaselineOperation(RenderContext context) {
        super(context, "textBaseline");
    }

    private static float topOffset(StaticLayout layout) {
        // ascent is a negative value
        return layout.getLineBaseline(0) + layout.getLineAscent(0);
    }

    private static float bottomOffset(StaticLayout layout) {
        return layout.getLineBaseline(0) + layout.getLineDescent(0);
    }

    /**
     * For a layout 20 pixels tall this gives 10, which centres the text vertically on y.
     */
    private static float middleOffset(StaticLayout layout) {
        return layout.getHeight() / 2.0f;
    }

    private static float alphabeticOffset(StaticLayout layout) {
        return layout.getLineBaseline(0);
    }

    /**
     * top and hanging both use the top of the ascent. alphabetic, ideographic and any unknown name
     * use the baseline. The match is case-sensitive.
     */
    private static float baselineOffset(StaticLayout layout, String baseline) {
        switch (baseline) {
            case "top":
                // fall
            case "hanging":
                return topOffset(layout);
            case "bottom":
                return bottomOffset(layout);
            case "middle":
                return middleOffset(layout);
            case "alphabetic":
                // fall
            case "ideographic":
                // fall
            default:
                return alphabeticOffset(layout);
        }
    }

    private static void translateToHeight(
        Canvas canvas,
        StaticLayout layout,
        float x,
        float y) {
        // A 40-pixel layout drawn at y 100 gets its top at 60, so the layout ends at y.
        y = y - layout.getHeight();
        canvas.translate(x, y);
    }

    private static void translateToBaseline(
        Canvas canvas,
        StaticLayout layout,
        float x,
        float y,
        String baseline) {
        if (baseline == null)
            baseline = "alphabetic";
        // With the baseline 15 pixels below the layout top, text requested at y 100 is drawn from
        // 85, which puts its baseline on 100.
        y = y - baselineOffset(layout, baseline);
        canvas.translate(x, y);
    }

    static void alignText(
        String baseline,
        Canvas canvas,
        float x,
        float y,
        StaticLayout layout) {
        int lineCount = layout.getLineCount();

        // A layout with zero lines gets no translation at all.
        if (lineCount == 1)
            translateToBaseline(canvas, layout, x, y, baseline);
        else if (lineCount > 1)
            translateToHeight(canvas, layout, x, y);
    }

    @Override
    public void
    applyString(CanvasContext context, String arg1) {
        // The string is stored unchecked, and translateToBaseline later treats a null value as
        // alphabetic.
        context.setTextBaseline(arg1);
    }

}
