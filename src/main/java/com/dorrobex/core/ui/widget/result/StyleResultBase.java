package com.dorrobex.core.ui.widget.result;

/**
 * What a bridge's wrapStyle hands back to the engine.
 */
public interface StyleResultBase {
}
