package com.dorrobex.bridge.api;

import com.dorrobex.core.ui.widget.result.StyleResultBase;

/**
 * 样式结果
 */
public interface StyleResult extends StyleResultBase {



}
