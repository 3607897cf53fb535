/*
 * Stores named values in insertion order and reads them back raw or converted to a string or a
 * float; put returns the map so that calls can chain.
 */
package com.dorrobex.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Style or call properties by name, in the order they were put.
 */
public class PropertyMap {
    /**
     * The LinkedHashMap keeps keySet and toString in put order, and putting an existing name keeps
     * its first position.
     */
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * A new empty map of the same kind; subclasses return their own type.
     */
    public PropertyMap createEmpty() {
        return new PropertyMap();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Object get(String name) {
        return values.get(name);
    }

    /**
     * The value, or null when there is none.
     */
    public Object opt(String name) {
        // The same lookup as get.
        return values.get(name);
    }

    public PropertyMap put(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public String getString(String name) {
        Object value = values.get(name);
        // Any object goes through toString, so an Integer 3 gives "3".
        return value == null ? null : value.toString();
    }

    /**
     * The value as a number, or null when it is absent or not a number.
     */
    public Float getFloat(String name) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            // Text is trimmed and then parsed: " 2.5 " gives 2.5, and "abc" gives null.
            return value == null ? null : Float.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
