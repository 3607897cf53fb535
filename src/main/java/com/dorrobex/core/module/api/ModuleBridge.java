/*
 * Declares the calls the engine makes on a module's bridge. They read and write values by key, by
 * index or by a source/target pair, some of them against a PropertyMap. They also wrap a
 * PropertyMap into the style and editor result types.
 */
package com.dorrobex.core.module.api;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.ui.widget.result.EditorResultBase;
import com.dorrobex.core.ui.widget.result.StyleResultBase;

/**
 * What the engine calls on a module's bridge.
 */
public interface ModuleBridge {
    StyleResultBase wrapStyle(PropertyMap propertyMap);

    Object getByIndex(int index);

    Object getIndexedValue(int index, PropertyMap propertyMap);

    Object getValue(String key);

    Object getPair(String source, String target);

    Object getPairWith(String source, String target, PropertyMap propertyMap);

    void setValue(String key, Object obj, boolean ref);

    EditorResultBase wrapEditor(PropertyMap propertyMap);

    void setPair(String source, String target);
}
