/*
 * A PropertyMap whose createEmpty returns another ScriptArgs, so empty copies keep the type.
 */
package com.dorrobex.bridge.api;

import com.dorrobex.core.PropertyMap;

/**
 * The arguments of a script call, as the engine hands them to a bridge.
 */
public class ScriptArgs extends PropertyMap {

    @Override
    public ScriptArgs createEmpty() {
        return new ScriptArgs();
    }
}
