/*
 * Built only by code in its own package, since the constructor is package-private, and read
 * through its type, number and text.
 */
package com.dorrobex.core.css;

import android.view.View;

/**
 * A parsed style value: a length that resolves now (LENGTH: a number, px or dp), a percentage, a
 * keyword, or any other expression, which is kept as text.
 */
public class StyleValue {
    public static final int LENGTH = 1;
    public static final int PERCENT = 2;
    public static final int KEYWORD = 3;
    public static final int EXPRESSION = 4;

    private final int type;
    private final float value;
    private final String text;

    StyleValue(int type, float value, String text) {
        this.type = type;
        this.value = value;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public float floatValue() {
        return value;
    }

    /**
     * The number, or for the keywords visible and hidden, View.VISIBLE and View.INVISIBLE.
     */
    public int intValue() {
        if (type == KEYWORD) {
            // Any keyword other than hidden, such as auto, counts as visible.
            return "hidden".equals(text) ? View.INVISIBLE : View.VISIBLE;
        }
        // Truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
        return (int) value;
    }

    @Override
    public String toString() {
        // The trimmed, lower-cased text the value was parsed from.
        return text;
    }
}
