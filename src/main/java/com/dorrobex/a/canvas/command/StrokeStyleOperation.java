/*
 * Sets the stroke source from one string. If the context holds a gradient under that name, its
 * shader goes on the paint. Otherwise IntArgOperation parses the string as a colour, and applyInt
 * stores it as the stroke colour.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Shader;
import com.dorrobex.engine.canvas.args.CommandArguments;

class StrokeStyleOperation
    extends IntArgOperation {
    private static final char [] SIGNATURE = {
        '?',
        'S',
    };

    public StrokeStyleOperation(){
        super("strokeStyle", SIGNATURE);
    }

    public StrokeStyleOperation(String name) {
        super(name, SIGNATURE);
    }

    private void applyGradient(CanvasContext context, CanvasGradient gradient)
    {
        Shader shader = gradient.getShader();
        // A gradient whose shader is null leaves the paint as it was.
        if(shader != null){
            context.getPaint().setShader(shader);
        }
    }

    @Override
    public void
    applyInt(CanvasContext context, int arg1) {
        context.setStrokeColor(arg1);
    }

    @Override
    public void
    apply(CanvasContext context, CommandArguments tupleArgs) {
        // The size check runs here because IntArgOperation.apply performs none before parsing.
        checkArgCount(tupleArgs, 2);
        String name = tupleArgs.getString(1);
        CanvasGradient gradient = context.getGradient(name);
        if(gradient != null){
            applyGradient(context, gradient);
        }else{
            super.apply(context, tupleArgs);
        }
    }

}
