/*
 * Turns CSS colour text into an Android ARGB int. Parse errors never escape; they all give
 * transparent.
 */
package com.dorrobex.engine.util;

import android.graphics.Color;

import java.util.Locale;

public final class ValueParser {
    private ValueParser() {
    }

    /**
     * Parses a CSS colour (#rgb, #rrggbb, #aarrggbb, rgb(r, g, b), rgba(r, g, b, a) with a from 0
     * to 1, or a colour name) to ARGB. Text that is no colour gives transparent.
     */
    public static int parseColor(String value) {
        if (value == null) {
            return Color.TRANSPARENT;
        }
        String color = value.trim().toLowerCase(Locale.ROOT);
        try {
            if (color.startsWith("rgb")) {
                // Takes the text between the first '(' and the last ')' and splits it on commas.
                // For example, "rgba(255, 0, 0, 0.5)" gives four parts, and the alpha is round(0.5
                // × 255) = 128.
                String[] parts = color.substring(color.indexOf('(') + 1, color.lastIndexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                // Each channel is clamped to 0–255, so rgb(300, -5, 0) gives 255, 0, 0. A part
                // such as "50%" fails Integer.parseInt and gives transparent.
                return Color.argb(channel(alpha), channel(Integer.parseInt(parts[0].trim())),
                        channel(Integer.parseInt(parts[1].trim())), channel(Integer.parseInt(parts[2].trim())));
            }
            // Expands the short form by doubling each digit: "#f0a" becomes "#ff00aa". Android's
            // parser does not accept three-digit hex.
            if (color.length() == 4 && color.charAt(0) == '#') {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                        + color.charAt(3) + color.charAt(3);
            }
            // Accepts #rrggbb, #aarrggbb and the colour names Android knows, and throws
            // IllegalArgumentException for anything else.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private static int channel(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
