package com.dorrobex.bridge.api;

import com.dorrobex.core.ui.widget.result.EditorResultBase;

/**
 * 编辑器结果
 *
 */
public interface EditorResult extends EditorResultBase {


}
