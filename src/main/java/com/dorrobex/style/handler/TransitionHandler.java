/*
 * Reads a view's transition styles into the ViewTransitionHelper obtained for that view, setting
 * animated properties, duration, timing function and delay, and returns the other entries in a new
 * map. The transition shorthand is split into up to four positional parts, while each long-hand
 * key sets one field. Keys are handled in the map's iteration order. When both the shorthand and a
 * long-hand key are present, both are applied, and which one sets a field last depends on that
 * order.
 */
package com.dorrobex.style.handler;

import android.view.View;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.StyleParser;
import com.dorrobex.core.css.anim.ViewTransitionHelper;
import com.dorrobex.core.css.support.StyleUtils;

import java.util.Iterator;
import java.util.Set;

class TransitionHandler extends StyleHandler {

    public TransitionHandler(RenderContext context) {
        super(context);
    }

    private static ViewTransitionHelper getTransitionHelper(View view) {
        return ViewTransitionHelper.obtain(view, true);
    }

    private void addProperties(ViewTransitionHelper helper, String properties) {
        // Each name that splitList yields is added to the helper separately.
        String[] names = StyleParser.splitList(properties);

        for (String name : names) {
            helper.addProperty(name);
        }

    }

    private boolean applyTransitionProperty(String propertyName, PropertyMap styles, View view) {
        switch (propertyName) {
            case "transitionDelay":
                // Each branch re-reads its value through getString rather than using the iterated
                // value, and obtains the helper anew for the view.
                this.setDelay(getTransitionHelper(view), styles.getString("transitionDelay"));
                return true;
            case "transition":
                this.applyTransitionShorthand(view, styles);
                return true;
            case "transitionTimingFunction":
                this.setTimingFunction(getTransitionHelper(view), styles.getString("transitionTimingFunction"));
                return true;
            case "transitionDuration":
                // Unlike delay and timing function, a null duration is not checked here and goes
                // straight to parseTime.
                this.setDuration(getTransitionHelper(view), styles.getString("transitionDuration"));
                return true;
            case "transitionProperty":
                this.addProperties(getTransitionHelper(view), styles.getString("transitionProperty"));
                return true;
            default:
                return false;
        }
    }

    private PropertyMap processTransitions(View view, PropertyMap styles) {
        Set<String> keys = styles.keySet();
        PropertyMap result = styles.createEmpty();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!this.applyTransitionProperty(key, styles, view)) {
                // Unhandled keys keep their original values in the result.
                result.put(key, styles.get(key));
            }
        }

        return result;
    }

    private void setDuration(ViewTransitionHelper helper, String duration) {
        int time = StyleParser.parseTime(duration);
        helper.setDuration(time);
    }

    private void applyTransitionShorthand(View view, PropertyMap styles) {
        String transitionShorthand = styles.getString("transition");
        if (transitionShorthand != null) {
            // "none" is rewritten to a full four-part value so it follows the same path: property
            // none, duration 0s, timing ease, delay 0s.
            if (StyleUtils.isNone(transitionShorthand)) {
                transitionShorthand = "none 0s ease 0s";
            }

            ViewTransitionHelper transitionHelper = null;
            String[] parts = StyleParser.splitShorthand(transitionShorthand);
            // Fewer than two parts, such as a bare property name, is ignored entirely, and no
            // helper is obtained.
            if (parts != null && parts.length >= 2) {
                transitionHelper = getTransitionHelper(view);
                String property = parts[0];
                String duration = parts[1];
                // Parts are positional: property, duration, then optional timing function (default
                // ease) and delay. A missing delay stays null, so setDelay leaves the helper's
                // delay unchanged; "opacity 300ms" adds opacity, sets the duration and sets timing
                // ease.
                String timingFunction = parts.length >= 3 ? parts[2] : "ease";
                String delay = parts.length >= 4 ? parts[3] : null;
                this.addProperties(transitionHelper, property);
                this.setDuration(transitionHelper, duration);
                this.setTimingFunction(transitionHelper, timingFunction);
                this.setDelay(transitionHelper, delay);
            }
        }
    }

    private void setTimingFunction(ViewTransitionHelper transitionHelper, String timingFunction) {
        if (timingFunction != null) {
            transitionHelper.setTimingFunction(timingFunction);
        }

    }

    private void setDelay(ViewTransitionHelper transitionHelper, String delay) {
        if (delay != null) {
            int time = StyleParser.parseTime(delay);
            transitionHelper.setDelay(time);
        }
    }

    @Override
    public PropertyMap apply(View view, PropertyMap styles) {
        return this.processTransitions(view, styles);
    }
}
