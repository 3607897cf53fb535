package com.dorrobex.core.ui.widget.result;

/**
 * What a bridge's wrapEditor hands back to the engine.
 */
public interface EditorResultBase {
}
