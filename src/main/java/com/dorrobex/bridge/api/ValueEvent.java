/*
 * An immutable record of one event, set once in the constructor and read through getters; toString
 * prints all four fields.
 */
package com.dorrobex.bridge.api;

/**
 * One engine event: its name, data, origin and the source's extra.
 */
public class ValueEvent {
    private final String name;
    private final String data;
    /**
     * Kept as given; nothing in this class interprets the number.
     */
    private final int from;
    /**
     * Any object, printed through its own toString.
     */
    private final Object extra;

    public ValueEvent(String name, String data, int from, Object extra) {
        this.name = name;
        this.data = data;
        this.from = from;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public int getFrom() {
        return from;
    }

    public Object getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "ValueEvent{name=" + name + ", data=" + data + ", from=" + from + ", extra=" + extra + "}";
    }
}
