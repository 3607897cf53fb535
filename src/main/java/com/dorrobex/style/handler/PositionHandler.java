/*
 * Applies positioning styles (position, zIndex, top, left, right, bottom, display) to the
 * ViewLayout that LayoutRegistry holds for a View, and returns the unhandled entries in a new map.
 * Offsets that parse as lengths are resolved through the context's unit converter. Other offsets
 * are stored as expression strings. Position and zIndex together decide whether the view becomes
 * clickable.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.StyleValue;
import com.dorrobex.core.css.ValueConverter;
import com.dorrobex.core.css.support.StyleUtils;
import com.dorrobex.layout.params.ViewLayout;

import java.util.Iterator;
import java.util.Set;

class PositionHandler extends StyleHandler {

    public PositionHandler(RenderContext context) {
        super(context);
    }

    /**
     * Maps a position keyword to a code: static 0, relative 1, absolute 2, fixed 3. Any other
     * keyword falls back to 1, e.g. "sticky" gives 1. A null argument throws NullPointerException
     * in the string switch.
     */
    public static int parsePosition(String position) {
        byte mode = -1;
        switch (position) {
            case "absolute":
                mode = 2;
                break;
            case "fixed":
                mode = 3;
                break;
            case "static":
                mode = 0;
                break;
            case "relative":
                mode = 1;
        }

        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 1;
        }
    }

    private void applyZIndex(View view, Integer zs) {
        // A null zIndex leaves both the layout and the view untouched.
        if (null != zs) {
            int zIndex = zs;
            ViewLayout layout = layoutOf(view);
            layout.setZIndex(zIndex);
            view.requestLayout();
            // A positive zIndex on a view whose position is 2 (absolute) makes it clickable. Zero,
            // negative values or other positions leave clickability as it was.
            if (zIndex > 0) {
                if (2 == layout.getPosition()) {
                    view.setClickable(true);
                }
            }
        }
    }

    private void applyPosition(View view, String value) {
        ViewLayout layout = layoutOf(view);
        int position = parsePosition(value);
        layout.setPosition(position);
        // Mirrors the check in applyZIndex, so absolute plus a positive z-index sets clickable
        // whichever of the two is applied last.
        if (2 == position && layout.getZIndex() > 0) {
            view.setClickable(true);
        }
    }

    /**
     * A LENGTH value is resolved to a number now. Any other type is kept as the raw string in an
     * expression slot.
     */
    private void applyLeft(View view, String value) {
        ViewLayout layout = layoutOf(view);
        StyleValue styleValue = parseValue(value);
        if (StyleValue.LENGTH == styleValue.getType()) {
            layout.setLeft(this.resolveValue(styleValue));
        } else {
            layout.setLeftExpression(value);
        }
        // requestLayout runs in both branches so the new offset is picked up on the next layout
        // pass.
        view.requestLayout();
    }

    private void applyTop(View view, String value) {
        ViewLayout layout = layoutOf(view);
        StyleValue styleValue = parseValue(value);
        // Same split as applyLeft: a length sets the resolved top, and anything else, such as a
        // percentage, is kept as the raw string.
        if (StyleValue.LENGTH == styleValue.getType()) {
            layout.setTop(this.resolveValue(styleValue));
        } else {
            layout.setTopExpression(value);
        }
        view.requestLayout();
    }

    private void applyRight(View view, String value) {
        ViewLayout layout = layoutOf(view);
        StyleValue styleValue = parseValue(value);
        if (StyleValue.LENGTH == styleValue.getType()) {
            // Same split for right, stored in its own numeric or expression slot.
            layout.setRight(this.resolveValue(styleValue));
        } else {
            layout.setRightExpression(value);
        }
        view.requestLayout();
    }

    private void applyBottom(View view, String value) {
        ViewLayout layout = layoutOf(view);
        StyleValue styleValue = parseValue(value);
        if (StyleValue.LENGTH == styleValue.getType()) {
            // Same split for bottom.
            layout.setBottom(this.resolveValue(styleValue));
        } else {
            layout.setBottomExpression(value);
        }
        view.requestLayout();
    }

    /**
     * Only DISPLAY_FLEX and DISPLAY_NONE are acted on. DISPLAY_FLEX sets display 0 and shows the
     * view; DISPLAY_NONE sets display 1 and makes it GONE. Any other code leaves the view unchanged.
     */
    private void applyDisplay(View view, String value) {
        switch (StyleUtils.parseDisplay(value)) {
            case StyleUtils.DISPLAY_FLEX:
                layoutOf(view).setDisplay(0);
                view.setVisibility(View.VISIBLE);
                break;
            case StyleUtils.DISPLAY_NONE:
                layoutOf(view).setDisplay(1);
                view.setVisibility(View.GONE);
        }
    }

    @Override
    public final PropertyMap apply(View view, PropertyMap styles) {
        return this.processStyles(view, styles);
    }

    /**
     * Returns true for the seven positioning names so processStyles drops them from the result.
     * For every handled key except zIndex, value.toString() throws NullPointerException on a null
     * value.
     */
    protected boolean applyProperty(View view, String name, Object value) {
        switch (name) {
            case "bottom":
                this.applyBottom(view, value.toString());
                return true;
            case "zIndex":
                this.applyZIndex(view, ValueConverter.toInteger(value));
                return true;
            case "top":
                this.applyTop(view, value.toString());
                return true;
            case "left":
                this.applyLeft(view, value.toString());
                return true;
            case "right":
                this.applyRight(view, value.toString());
                return true;
            case "position":
                this.applyPosition(view, value.toString());
                return true;
            case "display":
                this.applyDisplay(view, value.toString());
                return true;
            default:
                return false;
        }
    }

    protected PropertyMap processStyles(View view, PropertyMap styles) {
        Object position = styles.opt("position");
        // Applying position before the loop lets the zIndex branch see the final position
        // regardless of key order. Position is applied again when the loop reaches it, which gives
        // the same result.
        if (position != null) {
            this.applyPosition(view, position.toString());
        }

        Set<String> keys = styles.keySet();
        PropertyMap remaining = styles.createEmpty();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = styles.get(key);
            // Only keys that applyProperty does not recognise are copied into remaining, with
            // their original values.
            if (!this.applyProperty(view, key, value)) {
                remaining.put(key, value);
            }
        }

        return remaining;
    }

}
