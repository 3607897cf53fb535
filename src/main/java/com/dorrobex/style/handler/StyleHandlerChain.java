/*
 * Runs a View's style map through a fixed sequence of handlers: transition, transform, opacity and
 * position. Each handler gets the map the previous one returned. The map left at the end is
 * returned to the caller.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;

/**
 * Applies a style map to a View through the handlers, each taking what the one before left. The
 * transition comes first, so that a transition in the same map is in place before a property
 * changes.
 */
public class StyleHandlerChain {
    /**
     * The order here is the order the handlers run in. Moving TransitionHandler from the front
     * would apply properties before their transition is set.
     */
    private final StyleHandler[] handlers;

    public StyleHandlerChain(RenderContext context) {
        this.handlers = new StyleHandler[] {
                new TransitionHandler(context),
                new TransformHandler(context),
                new OpacityHandler(context),
                new PositionHandler(context)
        };
    }

    /**
     * Returns the properties no handler consumed.
     */
    public PropertyMap apply(View view, PropertyMap styles) {
        PropertyMap remaining = styles;
        for (StyleHandler handler : handlers) {
            // The next handler sees only what this one returned, so a property taken earlier never
            // reaches a later handler.
            remaining = handler.apply(view, remaining);
        }
        return remaining;
    }
}
