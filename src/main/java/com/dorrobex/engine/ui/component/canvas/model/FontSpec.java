/*
 * Parses a CSS font shorthand into an Android Typeface, a size and a small-caps flag. parse reads
 * the keywords and the size in one pass, and every token after the size is taken as the family.
 * createTypeface then maps the first family name and the style bits to a Typeface. Line-height and
 * the other weights are dropped.
 */
package com.dorrobex.engine.ui.component.canvas.model;

import android.graphics.Typeface;

import com.dorrobex.engine.RenderContext;

import java.util.Arrays;
import java.util.Locale;

/**
 * A CSS font shorthand, "[style] [variant] [weight] size[/line-height] family", such as
 * "italic small-caps bold 16px serif".
 */
public final class FontSpec {
    private final Typeface typeface;
    private final Float size;
    private final boolean smallCaps;

    private FontSpec(Typeface typeface, Float size, boolean smallCaps) {
        this.typeface = typeface;
        this.size = size;
        this.smallCaps = smallCaps;
    }

    /**
     * The typeface is null when the text names neither a family nor a style, the size when it has
     * none.
     */
    public static FontSpec parse(RenderContext context, String font) {
        int style = Typeface.NORMAL;
        boolean smallCaps = false;
        Float size = null;
        String family = null;
        // Splitting on runs of whitespace drops extra spaces. A null font gives no tokens, so the
        // result has a null size and a null typeface.
        String[] tokens = font == null ? new String[0] : font.trim().split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            String token = tokens[i].toLowerCase(Locale.ROOT);
            // Once a size has been read, every later token is the family. The tokens are joined
            // with single spaces in their original case, without further keyword checks. For
            // "italic bold 16px serif" the family is "serif".
            if (size != null) {
                family = String.join(" ", Arrays.copyOfRange(tokens, i, tokens.length));
                break;
            }
            if (token.equals("italic") || token.equals("oblique")) {
                style |= Typeface.ITALIC;
            } else if (token.equals("small-caps")) {
                smallCaps = true;
            } else if (token.equals("bold") || token.equals("bolder") || token.matches("[6-9]00")) {
                style |= Typeface.BOLD;
            } else if (token.matches("[0-9.]+(px)?(/.*)?")) {
                size = Float.valueOf(token.replaceAll("(px)?(/.*)?$", ""));
            }
        }
        return new FontSpec(createTypeface(family, style), size, smallCaps);
    }

    private static Typeface createTypeface(String family, int style) {
        if (family == null) {
            // With no family, an unchanged style gives null. Otherwise the default typeface in
            // that style is used; for example "bold 12px" gives the default bold typeface.
            return style == Typeface.NORMAL ? null : Typeface.defaultFromStyle(style);
        }
        // Takes the first name in a comma list and strips one quote at each end. For example, "'My
        // Font', serif" gives My Font.
        String name = family.split(",")[0].trim().replaceAll("^[\"']|[\"']$", "");
        switch (name.toLowerCase(Locale.ROOT)) {
            case "serif":
                return Typeface.create(Typeface.SERIF, style);
            case "sans-serif":
                return Typeface.create(Typeface.SANS_SERIF, style);
            case "monospace":
                return Typeface.create(Typeface.MONOSPACE, style);
            default:
                // Any name other than the three generic families goes to Typeface.create(name,
                // style), which Android resolves by family name.
                return Typeface.create(name, style);
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Float getSize() {
        return size;
    }

    public boolean isSmallCaps() {
        return smallCaps;
    }
}
