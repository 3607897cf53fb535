/*
 * Reads the dash pattern from element 1, an array of numbers, copies it element by element into a
 * float array, and hands that array to the context.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;

class SetLineDashOperation
    extends BaseOperation
{
    private static final char [] SIGNATURE = {
        '?',
        '[', 'I', 'I', ']',
    };

    public SetLineDashOperation(RenderContext context){
        super(context, "setLineDash", SIGNATURE);
    }


    @Override
    public void
    apply(CanvasContext context, CommandArguments tupleArgs) {
        checkArgCount(tupleArgs, 2);
        
        CommandArguments arr = tupleArgs.getArray(1);
        
        // A null array leaves the current dash untouched. An empty array becomes a zero-length
        // float array that is still passed to setLineDash.
        if(arr != null){
            float[] dash = new float[arr.getValues().size()];
            for (int i = 0; i < dash.length; i++) {
                dash[i] = arr.getFloat(i);
            }
            context.setLineDash(dash);
        }
    }
}
