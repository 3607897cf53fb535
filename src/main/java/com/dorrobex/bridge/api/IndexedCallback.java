/*
 * Callback receiving a string result together with its integer index.
 */
package com.dorrobex.bridge.api;

public interface IndexedCallback {

    void onResult(int index, String value);

}
