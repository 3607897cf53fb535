/*
 * Logs each reported CanvasError's message at error level under the tag "CanvasError". Nothing is
 * kept or rethrown.
 */
package com.dorrobex.engine.error;

import android.util.Log;

/**
 * Writes reported errors to Android's log.
 */
public class ErrorReporter {
    private static final String TAG = "CanvasError";

    public void report(CanvasError error) {
        Log.e(TAG, error.getMessage());
    }
}
