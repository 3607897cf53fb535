/*
 * Holds a page's name, fixed at construction.
 */
package com.dorrobex.core;

public class Page {
    private final String name;

    public Page(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
