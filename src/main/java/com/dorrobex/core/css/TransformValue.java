/*
 * Collects what a parsed transform sets: each setter stores its component and marks its group, and
 * the view side reads the group flags to decide which View properties to write. Translations stay
 * as StyleValues and resolve against the View only when they are read, so percentages use the
 * View's current size. full and otherTransform are flags that are only set and read here.
 */
package com.dorrobex.core.css;

import android.view.View;

/**
 * A parsed transform: the groups it names (translation, rotation, scale), or full when it is
 * "none" and every component goes back to identity. Components a group leaves out are identity.
 */
public class TransformValue {
    private boolean full;
    private boolean translation;
    private boolean rotationGroup;
    private boolean scale;
    private boolean otherTransform;
    private StyleValue translateX;
    private StyleValue translateY;
    private float rotation;
    private float rotationX;
    private float rotationY;
    /**
     * Defaults to 1 so that an axis the transform does not name stays unscaled.
     */
    private float scaleX = 1;
    private float scaleY = 1;

    public boolean isFull() {
        return full;
    }

    public void setFull() {
        full = true;
    }

    public boolean hasTranslation() {
        return translation;
    }

    public boolean hasRotation() {
        return rotationGroup;
    }

    public boolean hasScale() {
        return scale;
    }

    public boolean hasOtherTransform() {
        return otherTransform;
    }

    public void setOtherTransform() {
        otherTransform = true;
    }

    /** A length, or a percentage of the View's own width. */
    public void setTranslateX(StyleValue value) {
        translateX = value;
        translation = true;
    }

    /** A length, or a percentage of the View's own height. */
    public void setTranslateY(StyleValue value) {
        translateY = value;
        translation = true;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
        rotationGroup = true;
    }

    public void setRotationX(float degrees) {
        rotationX = degrees;
        rotationGroup = true;
    }

    public void setRotationY(float degrees) {
        rotationY = degrees;
        rotationGroup = true;
    }

    public void setScaleX(float factor) {
        scaleX = factor;
        scale = true;
    }

    public void setScaleY(float factor) {
        scaleY = factor;
        scale = true;
    }

    public float getTranslationX(View view) {
        // getWidth is 0 before layout, so a percentage then resolves to 0.
        return resolve(translateX, view.getWidth());
    }

    public float getTranslationY(View view) {
        return resolve(translateY, view.getHeight());
    }

    private static float resolve(StyleValue value, int size) {
        if (value == null) {
            // An unset axis means no translation.
            return 0;
        }
        // A percentage is taken of size, so 50 with width 200 gives 100; any other type is taken
        // as dp, so 10 at density 3 gives 30 pixels.
        return value.getType() == StyleValue.PERCENT ? size * value.floatValue() / 100 : DensityUtils.dpToPx(value.floatValue());
    }

    public float getRotation() {
        return rotation;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
