/*
 * Turns a CSS transform string into a TransformValue. parse finds each name(args) call, and apply
 * writes each recognised call into one shared TransformValue. apply checks lengths through
 * StyleParser and angles through a local pattern. When a call fails it is skipped and the others
 * still apply. The result is null only when no call applied at all.
 */
package com.dorrobex.core.css.support;

import com.dorrobex.core.css.StyleParser;
import com.dorrobex.core.css.StyleValue;
import com.dorrobex.core.css.TransformValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TransformParser {
    /**
     * Captures the name and the raw text between the parentheses. The argument text stops at the
     * first ')', so arguments cannot themselves hold parentheses.
     */
    private static final Pattern FUNCTION = Pattern.compile("([a-zA-Z0-9]+)\\(([^)]*)\\)");
    /**
     * Matches a signed number with an optional "deg" suffix and nothing else. "30deg" gives 30,
     * "-.5" gives -0.5 and "45" gives 45, so a bare number is taken as degrees. "1rad" does not
     * match.
     */
    private static final Pattern ANGLE = Pattern.compile("(-?(?:\\d+\\.?\\d*|\\.\\d+))(deg)?");

    private TransformParser() {
    }

    /**
     * Parses translate, translateX, translateY, rotate, rotateX, rotateY (deg), scale, scaleX and
     * scaleY; any other function only marks the value as having another transform. "none" gives
     * a full transform. Null when nothing parses.
     */
    public static TransformValue parse(String text) {
        TransformValue transform = new TransformValue();
        // A "none" value returns at once with setFull, without scanning for any function calls.
        if (StyleUtils.isNone(text)) {
            transform.setFull();
            return transform;
        }
        boolean parsed = false;
        Matcher function = FUNCTION.matcher(text);
        while (function.find()) {
            // Uses |= so that one good call is enough to return the transform. Calls with bad
            // arguments add nothing but do not undo the calls before them.
            parsed |= apply(transform, function.group(1), StyleParser.splitList(function.group(2)));
        }
        return parsed ? transform : null;
    }

    private static boolean apply(TransformValue transform, String name, String[] args) {
        // A call split into zero arguments or more than two is rejected before the switch. This
        // includes unknown names, which are then not marked as another transform.
        if (args.length == 0 || args.length > 2) {
            return false;
        }
        try {
            switch (name) {
                case "translate":
                    // x is parsed before anything is set. A bad first or second argument then
                    // throws before either setter runs, so translate applies fully or not at all.
                    // With one argument, such as translate(10px), translateY is set to null.
                    StyleValue x = length(args[0]);
                    transform.setTranslateY(args.length > 1 ? length(args[1]) : null);
                    transform.setTranslateX(x);
                    return true;
                case "translateX":
                    transform.setTranslateX(length(args[0]));
                    return true;
                case "translateY":
                    transform.setTranslateY(length(args[0]));
                    return true;
                case "rotate":
                    transform.setRotation(angle(args[0]));
                    return true;
                case "rotateX":
                    transform.setRotationX(angle(args[0]));
                    return true;
                case "rotateY":
                    transform.setRotationY(angle(args[0]));
                    return true;
                case "scale":
                    // With one argument, args.length - 1 is 0, so scale(2) gives 2 on both axes;
                    // scale(2, 3) gives x 2 and y 3. Parsing x first means a bad x changes
                    // nothing.
                    float scaleX = Float.parseFloat(args[0]);
                    transform.setScaleY(Float.parseFloat(args[args.length - 1]));
                    transform.setScaleX(scaleX);
                    return true;
                case "scaleX":
                    transform.setScaleX(Float.parseFloat(args[0]));
                    return true;
                case "scaleY":
                    transform.setScaleY(Float.parseFloat(args[0]));
                    return true;
                default:
                    // Any other name with one or two arguments still counts as parsed. It only
                    // flags the value; no numbers are stored.
                    transform.setOtherTransform();
                    return true;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static StyleValue length(String text) {
        StyleValue value = StyleParser.parse(text);
        // Only LENGTH or PERCENT values are accepted. Anything else, including text StyleParser
        // cannot parse, throws and so rejects the whole call.
        if (value == null || (value.getType() != StyleValue.LENGTH && value.getType() != StyleValue.PERCENT)) {
            throw new IllegalArgumentException("Not a length: " + text);
        }
        return value;
    }

    private static float angle(String text) {
        Matcher angle = ANGLE.matcher(text.trim());
        if (!angle.matches()) {
            throw new IllegalArgumentException("Not an angle: " + text);
        }
        return Float.parseFloat(angle.group(1));
    }
}
