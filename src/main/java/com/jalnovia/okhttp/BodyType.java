/*
 * Pairs each request body type with the exact string sent as its Content-Type header.
 */
package com.jalnovia.okhttp;

/**
 * The request body types the module sends, with their Content-Type values.
 */
public enum BodyType {
    FORM("application/x-www-form-urlencoded"),
    MULTIPART("multipart/form-data");

    public final String contentType;

    BodyType(String contentType) {
        this.contentType = contentType;
    }
}
