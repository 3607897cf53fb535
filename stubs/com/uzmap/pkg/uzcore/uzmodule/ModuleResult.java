/*
 * Stand-in for the host engine's SDK (not served by any registry): what a synchronous
 * jsmethod_<name>_sync call returns to the JS caller.
 */
package com.uzmap.pkg.uzcore.uzmodule;

public class ModuleResult {
    private final Object value;

    public ModuleResult(int value) {
        this.value = value;
    }

    /** The value the JS caller gets. */
    public Object getValue() {
        return value;
    }
}
