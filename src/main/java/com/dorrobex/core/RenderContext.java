/*
 * Ties one page to a unit converter created with the context, so every handler of that page shares
 * the same converter; isEnabled always answers true.
 */
package com.dorrobex.core;

import com.dorrobex.core.css.UnitConverter;

/**
 * What the style handlers of one page share: the page and the converter of style lengths.
 */
public class RenderContext {
    private final Page page;
    private final UnitConverter unitConverter = new UnitConverter();

    public RenderContext(Page page) {
        this.page = page;
    }

    public UnitConverter getUnitConverter() {
        return unitConverter;
    }

    public Page getPage() {
        return page;
    }

    public boolean isEnabled() {
        return true;
    }
}
