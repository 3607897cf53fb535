/*
 * Turns a CSS display value into one of three int codes and tests for the keyword "none", ignoring
 * case and surrounding spaces.
 */
package com.dorrobex.core.css.support;

import java.util.Locale;

public final class StyleUtils {
    public static final int DISPLAY_FLEX = -13;
    public static final int DISPLAY_NONE = -12;
    public static final int DISPLAY_OTHER = -1;

    private StyleUtils() {
    }

    /**
     * "flex" gives DISPLAY_FLEX, "none" DISPLAY_NONE, anything else DISPLAY_OTHER.
     */
    public static int parseDisplay(String display) {
        // A null value gives DISPLAY_OTHER. For example, " Flex " becomes "flex" and gives
        // DISPLAY_FLEX, while " NONE " is caught by isNone.
        String value = display == null ? "" : display.trim().toLowerCase(Locale.ROOT);
        if (value.equals("flex")) {
            return DISPLAY_FLEX;
        }
        return isNone(value) ? DISPLAY_NONE : DISPLAY_OTHER;
    }

    public static boolean isNone(String value) {
        return value != null && value.trim().equalsIgnoreCase("none");
    }
}
