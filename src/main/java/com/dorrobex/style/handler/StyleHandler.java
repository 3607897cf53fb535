/*
 * Base for the style handlers: each one keeps the RenderContext it was built with and overrides
 * apply. apply takes a view and a style map and returns the entries the handler did not consume;
 * the default here returns null. The helpers parse style strings, look up a view's ViewLayout, and
 * turn parsed values into floats through the context's unit converter.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.DensityUtils;
import com.dorrobex.core.css.StyleParser;
import com.dorrobex.core.css.StyleValue;
import com.dorrobex.core.css.support.LayoutRegistry;
import com.dorrobex.layout.params.ViewLayout;

abstract class StyleHandler {

    protected RenderContext context;

    StyleHandler(RenderContext context) {
        this.context = context;
    }

    PropertyMap apply(View view, PropertyMap styles) {
        return null;
    }

    static StyleValue parseValue(String value) {
        return StyleParser.parse(value);
    }

    static ViewLayout layoutOf(View view) {
        return LayoutRegistry.getLayout(view);
    }

    float dpToPx(float value) {
        return DensityUtils.dpToPx(value);
    }

    float resolveValue(StyleValue styleValue) {
        // Goes through the context's unit converter, so the same StyleValue can yield different
        // floats under different contexts.
        return this.getContext().getUnitConverter().convert(styleValue).floatValue();
    }

    final RenderContext getContext() {
        return this.context;
    }

    final String getName() {
        return this.getContext().getPage().getName();
    }

    float resolveFloat(String value) {
        StyleValue styleValue = parseValue(value);
        // When parseValue returns null, the result is 0.0F and the converter is never called.
        return styleValue == null ? 0.0F : this.resolveValue(styleValue);
    }

    final boolean isEnabled() {
        return this.context.isEnabled();
    }

}
