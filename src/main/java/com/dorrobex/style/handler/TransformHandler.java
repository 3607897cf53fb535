/*
 * Applies the transform and transformOrigin styles to a View's translation, rotation, scale and
 * pivot. Unlike the other handlers, apply returns the same map it was given, so both keys stay
 * visible to whatever runs after it. transform is parsed by TransformParser and registered with
 * ViewTransitionHelper before any view property changes.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.StyleParser;
import com.dorrobex.core.css.StyleValue;
import com.dorrobex.core.css.TransformValue;
import com.dorrobex.core.css.anim.ViewTransitionHelper;
import com.dorrobex.core.css.support.TransformParser;

class TransformHandler extends StyleHandler {

    public TransformHandler(RenderContext context) {
        super(context);
    }

    private void applyTransform(View view, String value) {
        if (null != value) {
            TransformValue transform = TransformParser.parse(value);
            if (null != transform) {
                ViewTransitionHelper.prepareTransform(view);
                // A full transform sets all seven properties at once. Otherwise each group is set
                // only when present, so a value with only scale leaves translation and rotation as
                // they were.
                if (transform.isFull()) {
                    view.setTranslationX(transform.getTranslationX(view));
                    view.setTranslationY(transform.getTranslationY(view));
                    view.setRotation(transform.getRotation());
                    view.setRotationX(transform.getRotationX());
                    view.setRotationY(transform.getRotationY());
                    view.setScaleX(transform.getScaleX());
                    view.setScaleY(transform.getScaleY());
                } else {
                    if (transform.hasTranslation()) {
                        view.setTranslationX(transform.getTranslationX(view));
                        view.setTranslationY(transform.getTranslationY(view));
                    }

                    if (transform.hasRotation()) {
                        view.setRotation(transform.getRotation());
                        view.setRotationX(transform.getRotationX());
                        view.setRotationY(transform.getRotationY());
                    }

                    if (transform.hasScale()) {
                        view.setScaleX(transform.getScaleX());
                        view.setScaleY(transform.getScaleY());
                    }

                    if (transform.hasOtherTransform()) {
                        ;
                    }
                }

            }
        }
    }

    private PropertyMap processTransform(View view, PropertyMap styles) {
        // A non-string value under either key throws ClassCastException at the cast. A null value
        // skips that step.
        this.applyTransform(view, (String) styles.opt("transform"));
        this.applyTransformOrigin(view, (String) styles.opt("transformOrigin"));
        return styles;
    }

    /**
     * "x y", each a keyword (left, center, right / top, center, bottom), a percentage of the
     * View's size or a length. Two keywords may come in either order. A single value sets x, or y
     * when it is top or bottom, and centres the other.
     */
    private void applyTransformOrigin(View view, String origin) {
        if (null != origin) {
            String[] parts = StyleParser.splitShorthand(origin);
            // A missing second part defaults to center, so a single horizontal keyword centres y.
            String x = parts.length > 0 ? parts[0] : "center";
            String y = parts.length > 1 ? parts[1] : "center";
            // Swaps values given in y-then-x order: "top left" becomes x=left, y=top, and a lone
            // "bottom" (x=bottom, y=center) becomes x=center, y=bottom.
            if (x.equals("top") || x.equals("bottom") || y.equals("left") || y.equals("right")) {
                String vertical = x;
                x = y;
                y = vertical;
            }
            // Pivots use the current width and height, which are 0 before the view is laid out, so
            // keyword and percentage origins then give 0.
            view.setPivotX(this.originOffset(x, view.getWidth()));
            view.setPivotY(this.originOffset(y, view.getHeight()));
        }
    }

    private float originOffset(String value, int size) {
        switch (value) {
            case "left":
            case "top":
                return 0;
            case "center":
                return size / 2f;
            case "right":
            case "bottom":
                return size;
            default:
                StyleValue styleValue = parseValue(value);
                if (styleValue != null && styleValue.getType() == StyleValue.PERCENT) {
                    // Percentages are taken of the given size: 25% on a view 200px wide gives a
                    // pivot of 50.
                    return size * styleValue.floatValue() / 100;
                }
                // Anything else is resolved as a length through the unit converter, or gives 0 if
                // parsing returns null.
                return this.resolveFloat(value);
        }
    }

    @Override
    public PropertyMap apply(View view, PropertyMap styles) {
        return this.processTransform(view, styles);
    }
}
