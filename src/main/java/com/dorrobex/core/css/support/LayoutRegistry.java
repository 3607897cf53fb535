/*
 * Keeps one ViewLayout for each View, creating it the first time that View is asked for. The map
 * holds its keys weakly, so an entry can go away once nothing else refers to its View.
 */
package com.dorrobex.core.css.support;

import android.view.View;

import com.dorrobex.layout.params.ViewLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One ViewLayout per View, made on first use.
 */
public final class LayoutRegistry {
    private static final Map<View, ViewLayout> LAYOUTS = new WeakHashMap<View, ViewLayout>();

    private LayoutRegistry() {
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe. It also keeps two callers asking for
     * the same new View from each creating a ViewLayout, with one of them ending up unused.
     */
    public static synchronized ViewLayout getLayout(View view) {
        ViewLayout layout = LAYOUTS.get(view);
        if (layout == null) {
            layout = new ViewLayout();
            LAYOUTS.put(view, layout);
        }
        return layout;
    }
}
