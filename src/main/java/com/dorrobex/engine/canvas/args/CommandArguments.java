/*
 * Holds an ordered list of loosely typed values and reads them by index with typed getters. A slot
 * can hold another CommandArguments, which makes a nested tuple.
 */
package com.dorrobex.engine.canvas.args;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tuple of values, read by index.
 */
public class CommandArguments {
    private final List<Object> values = new ArrayList<Object>();

    public CommandArguments(Object... values) {
        // The varargs are added one by one into this instance's own list, so later changes to the
        // array do not reach the list.
        Collections.addAll(this.values, values);
    }

    public int size() {
        return values.size();
    }

    public Object get(int index) {
        return values.get(index);
    }

    public float getFloat(int index) {
        // Casting to Number lets a slot filled with a Double or an Integer be read either way. A
        // null or non-numeric slot throws.
        return ((Number) values.get(index)).floatValue();
    }

    public int getInt(int index) {
        return ((Number) values.get(index)).intValue();
    }

    public boolean getBoolean(int index) {
        // Unboxing a null slot throws NullPointerException, and a slot of another type throws
        // ClassCastException.
        return (Boolean) values.get(index);
    }

    public String getString(int index) {
        return (String) values.get(index);
    }

    /**
     * The nested tuple at the index, or null when the value there is none.
     */
    public CommandArguments getArray(int index) {
        Object value = values.get(index);
        return value instanceof CommandArguments ? (CommandArguments) value : null;
    }

    /**
     * Returns the backing list itself, not a copy. OperationArgs clears and refills tuples through
     * this list.
     */
    public List<Object> getValues() {
        return values;
    }
}
