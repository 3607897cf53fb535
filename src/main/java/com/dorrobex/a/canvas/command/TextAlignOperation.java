/*
 * Sets the paint's horizontal text alignment. start and left map to LEFT, end and right map to
 * RIGHT, and center maps to CENTER.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Paint;
import com.dorrobex.engine.RenderContext;
import com.deepe.core.util.Tools;

final class TextAlignOperation
    extends StringArgOperation
{
    public TextAlignOperation(RenderContext context) {
        super(context, "textAlign");
    }

    private Paint.Align parseAlign(String argVal){
        // The match is case-sensitive, so a value such as "Center" or any unknown string falls
        // through to the LEFT default.
        switch (argVal) {
            case "start":
                return Paint.Align.LEFT;
            case "end":
                return Paint.Align.RIGHT;
            case "left":
                return Paint.Align.LEFT;
            case "right":
                return Paint.Align.RIGHT;
            case "center":
                return Paint.Align.CENTER;
        }

        return Paint.Align.LEFT;
    }

    @Override
    public void applyString(CanvasContext context, String arg1) {
        if(Tools.isEmpty(arg1)){
            arg1 = "left";
        }
        Paint.Align align = parseAlign(arg1);
        context.getPaint().setTextAlign(align);
    }

}
