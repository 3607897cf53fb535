/*
 * Converts a style value's number from dp to device pixels, whatever the value's type; 10 at
 * density 2 gives 20.
 */
package com.dorrobex.core.css;

/**
 * Style lengths are dp (a CSS px is one dp); this gives them in device pixels.
 */
public class UnitConverter {
    public Float convert(StyleValue value) {
        return DensityUtils.dpToPx(value.floatValue());
    }
}
