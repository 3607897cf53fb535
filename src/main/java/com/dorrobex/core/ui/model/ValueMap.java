package com.dorrobex.core.ui.model;

import java.util.LinkedHashMap;

/**
 * Named values handed back to the page, in the order they were put.
 */
public class ValueMap extends LinkedHashMap<String, Object> {
}
