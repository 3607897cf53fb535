/*
 * Turns a number or numeric text into an int by truncation: "3.9" gives 3, " 7 " gives 7, and "x"
 * gives null.
 */
package com.dorrobex.core.css;

public final class ValueConverter {
    private ValueConverter() {
    }

    /**
     * The value as a whole number, or null when it is not a number.
     */
    public static Integer toInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? null : (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
