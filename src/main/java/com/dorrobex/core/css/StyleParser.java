/*
 * Parses style text into StyleValue objects and splits lists, shorthands and times, always
 * trimming first and lowercasing values and times. parse tries the number form first, then a bare
 * keyword, then a function call, so "10PX" is read as a length of 10.
 */
package com.dorrobex.core.css;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StyleParser {
    /**
     * An optional minus, digits with an optional fraction or a fraction alone, then a unit of
     * lower-case letters or %; a leading plus or an exponent does not match.
     */
    private static final Pattern NUMBER = Pattern.compile("(-?(?:\\d+\\.?\\d*|\\.\\d+))([a-z%]*)");
    private static final Pattern KEYWORD = Pattern.compile("[a-z][a-z-]*");
    /**
     * Any lower-case name followed by text in parentheses up to a final closing one, such as
     * calc(100% - 10px).
     */
    private static final Pattern FUNCTION = Pattern.compile("[a-z-]+\\(.*\\)");

    private StyleParser() {
    }

    /**
     * A number, px or dp is a LENGTH; a number with % a PERCENT; a number with another unit or a
     * function such as calc(…) an EXPRESSION; a bare word a KEYWORD. Anything else, empty text
     * included, gives null.
     */
    public static StyleValue parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim().toLowerCase(Locale.ROOT);
        Matcher number = NUMBER.matcher(value);
        if (number.matches()) {
            float amount = Float.parseFloat(number.group(1));
            String unit = number.group(2);
            if (unit.isEmpty() || unit.equals("px") || unit.equals("dp")) {
                return new StyleValue(StyleValue.LENGTH, amount, value);
            }
            // For example, "50%" gives PERCENT 50 and "2em" gives EXPRESSION 2.
            return new StyleValue(unit.equals("%") ? StyleValue.PERCENT : StyleValue.EXPRESSION, amount, value);
        }
        if (KEYWORD.matcher(value).matches()) {
            return new StyleValue(StyleValue.KEYWORD, 0, value);
        }
        if (FUNCTION.matcher(value).matches()) {
            return new StyleValue(StyleValue.EXPRESSION, 0, value);
        }
        return null;
    }

    /**
     * Splits a comma-separated list, trimming each entry and dropping empty ones.
     */
    public static String[] splitList(String text) {
        List<String> parts = new ArrayList<String>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Splits a shorthand into its parts on white space.
     */
    public static String[] splitShorthand(String text) {
        String trimmed = text.trim();
        // Splitting "" would give one empty part, hence the check; "  1px  solid " gives 1px and
        // solid.
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    /**
     * "0.3s" or "300ms" to milliseconds; text that is no time gives 0.
     */
    public static int parseTime(String text) {
        Matcher time = NUMBER.matcher(text.trim().toLowerCase(Locale.ROOT));
        if (!time.matches()) {
            return 0;
        }
        float amount = Float.parseFloat(time.group(1));
        // "0.3s" gives 300, "1.5ms" rounds to 2, and a bare "5" has no unit and gives 0.
        switch (time.group(2)) {
            case "s":
                return Math.round(amount * 1000);
            case "ms":
                return Math.round(amount);
            default:
                return 0;
        }
    }
}
