/*
 * Common base for the canvas operations. It holds the operation name, the argument signature and
 * an optional RenderContext. It also provides checkArgCount, which subclasses call before reading
 * tuple elements by index.
 */
package com.dorrobex.a.canvas.command;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.canvas.args.CommandArguments;
import java.text.MessageFormat;

abstract class BaseOperation implements CanvasOperation {
    private final RenderContext context;
    private final String name;
    private final char[] signature;

    public BaseOperation(RenderContext context, String name, char[] signature) {
        this.name = name;
        this.context = context;
        this.signature = signature;
    }

    /**
     * Leaves the render context null, so getContext returns null for operations built this way,
     * such as rotate and beginPath.
     */
    public BaseOperation(String name, char[] signature) {
        this(null, name, signature);
    }

    @Override
    public String getName() {
        return name;
    }

    protected final
    void checkArgCount(CommandArguments tupleArgs, int expectedElements) {
        if (tupleArgs.size() != expectedElements) {
            String string = "The graphics operation ''{0}'' has to be a " +
                    "{1} element tuple. Got a {2} element tuple.";
            MessageFormat form = new MessageFormat(string);
            Object [] formArgs = {
                    getName(),
                    expectedElements,
                    tupleArgs.size()
            };

            String msg = form.format(formArgs);
            throw new IllegalArgumentException(msg);
        }
    }

    @Override 
    public char[] getSignature() {
        return signature;
    }

    public RenderContext getContext() {
        return context;
    }

}
