/*
 * Maps ids to the objects a page registers. Registering an id again replaces the earlier object,
 * and find gives null for an id never registered.
 */
package com.dorrobex.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * The resources a page holds, such as its images, by id.
 */
public class PageResources {
    private final Map<String, Object> resources = new HashMap<String, Object>();

    public void register(String id, Object resource) {
        resources.put(id, resource);
    }

    /**
     * What was registered under the id, or null.
     */
    public Object find(String id) {
        return resources.get(id);
    }
}
