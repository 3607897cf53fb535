/*
 * Contract every canvas command implements: a name, an argument signature, and apply, which acts
 * on a CanvasContext using the command's tuple.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.canvas.args.CommandArguments;

interface CanvasOperation {
    String getName();

    void apply(CanvasContext canvasContext, CommandArguments tupleArgs);

    char[] getSignature();
}
