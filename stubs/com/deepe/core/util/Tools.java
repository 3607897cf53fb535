/*
 * Stand-in for the host engine's com.deepe.core helpers (not served by any registry): the one
 * text check the canvas calls.
 */
package com.deepe.core.util;

public final class Tools {
    private Tools() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
