/*
 * Applies the visibility and opacity style entries to a View and returns the other entries in a
 * new map for later handlers. Each handled entry first registers its property name with
 * ViewTransitionHelper and then sets the view's visibility or alpha.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.StyleParser;
import com.dorrobex.core.css.anim.ViewTransitionHelper;

import java.util.Iterator;

class OpacityHandler extends StyleHandler {

    public OpacityHandler(RenderContext context) {
        super(context);
    }

    private PropertyMap processAll(View view, PropertyMap propertyMap) {
        // The result starts from propertyMap.createEmpty() and collects every key other than
        // visibility and opacity, with its original value.
        PropertyMap remaining = propertyMap.createEmpty();
        Iterator<String> properties = propertyMap.keySet().iterator();

        while (properties.hasNext()) {
            String propertyName = properties.next();
            switch (propertyName) {
                case "visibility":
                    this.applyVisibility(view, propertyMap);
                    break;
                case "opacity":
                    this.applyOpacity(view, propertyMap);
                    break;
                default:
                    remaining.put(propertyName, propertyMap.get(propertyName));
            }
        }

        return remaining;
    }

    private void applyOpacity(View view, PropertyMap properties) {
        Float opacity = properties.getFloat("opacity");
        // A null opacity skips both the transition registration and setAlpha, but processAll still
        // leaves the key out of the returned map.
        if (null != opacity) {
            ViewTransitionHelper.prepareProperty(view, "opacity");
            view.setAlpha(opacity);
        }

    }

    private void applyVisibility(View view, PropertyMap properties) {
        String visibility = properties.getString("visibility");
        if (visibility != null) {
            ViewTransitionHelper.prepareProperty(view, "visibility");
            // The parsed value's intValue goes straight to setVisibility, so it must already be
            // one of View's visibility constants.
            int visibilityValue = StyleParser.parse(visibility).intValue();
            view.setVisibility(visibilityValue);
        }

    }

    @Override
    public PropertyMap apply(View view, PropertyMap styles) {
        return this.processAll(view, styles);
    }
}
