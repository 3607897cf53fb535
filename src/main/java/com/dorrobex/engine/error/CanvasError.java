/*
 * Carries one message for the error reporter. Instances are made only through create, and the text
 * comes back unchanged.
 */
package com.dorrobex.engine.error;

/**
 * An error a canvas batch reports without stopping.
 */
public class CanvasError {
    private final String message;

    private CanvasError(String message) {
        this.message = message;
    }

    public static CanvasError create(String message) {
        return new CanvasError(message);
    }

    public String getMessage() {
        return message;
    }
}
