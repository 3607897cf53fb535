/*
 * Adapts ModuleBridge to a typed subclass contract: every ModuleBridge method declared here is
 * final and forwards to an abstract counterpart, so subclasses implement only the abstract
 * methods. Where a PropertyMap arrives, it is cast to ScriptArgs before forwarding. StyleResult
 * and EditorResult are handed back as their base types.
 */
package com.dorrobex.bridge.api;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.module.api.ModuleBridge;
import com.dorrobex.core.ui.widget.result.EditorResultBase;
import com.dorrobex.core.ui.widget.result.StyleResultBase;

public abstract class AbstractBridge implements ModuleBridge {

    @Override
    public final StyleResultBase wrapStyle(PropertyMap propertyMap) {
        // The cast requires the caller's map to be a ScriptArgs; any other PropertyMap fails with
        // ClassCastException before createStyle runs.
        return createStyle((ScriptArgs)propertyMap);
    }

    /**
     * The StyleResult returned here reaches ModuleBridge callers as a StyleResultBase.
     */
    public abstract StyleResult createStyle(ScriptArgs scriptArgs);

    @Override
    public final Object getByIndex(int index) {
        return this.fetchByIndex(index);
    }

    @Override
    public final Object getIndexedValue(int index, PropertyMap propertyMap) {
        // Same cast rule as wrapStyle: a map that is not a ScriptArgs throws before getIndexed is
        // reached.
        return this.getIndexed(index, (ScriptArgs)propertyMap);
    }

    public abstract Object getIndexed(int index, ScriptArgs scriptArgs);

    @Override
    public final Object getValue(String key) {
        return this.fetchValue(key);
    }

    @Override
    public final Object getPair(String source, String target) {
        return this.fetchPair(source, target);
    }

    @Override
    public final Object getPairWith(String source, String target, PropertyMap propertyMap) {
        // Both strings pass through unchanged; only the map is narrowed to ScriptArgs.
        return this.getPairWithArgs(source, target, (ScriptArgs)propertyMap);
    }

    public abstract Object getPairWithArgs(String source, String target, ScriptArgs scriptArgs);

    @Override
    public final void setValue(String key, Object obj, boolean ref) {
        // The boolean flag is passed through unchanged as storeValue's third argument.
        this.storeValue(key, obj, ref);
    }

    @Override
    public final EditorResultBase wrapEditor(PropertyMap propertyMap) {
        return createEditor((ScriptArgs)propertyMap);
    }

    public abstract EditorResult createEditor(ScriptArgs scriptArgs);

    public abstract Object fetchByIndex(int index);

    public abstract Object fetchValue(String key);

    public abstract void storeValue(String key, Object value, boolean append);

    @Override
    public final void setPair(String source, String target) {
        this.storePair(source, target);
    }

    public abstract Object fetchPair(String source, String target);

    public abstract void storePair(String source, String target);

}
