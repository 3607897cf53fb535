package com.jalnovia.okhttp;

/**
 * The request body types the module sends, with their Content-Type values.
 */
public enum CanvasOperation {
    FORM("application/x-www-form-urlencoded"),
    MULTIPART("multipart/form-data");

    public final String contentType;

    CanvasOperation(String contentType) {
        this.contentType = contentType;
    }
}
