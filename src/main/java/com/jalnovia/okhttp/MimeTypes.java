/*
 * Maps a file extension to its MIME type. A static block fills a map keyed by each constant's enum
 * name.
 */
package com.jalnovia.okhttp;

import java.util.HashMap;
import java.util.Map;

/**
 * MIME types of uploaded files, looked up by the file's upper-case extension.
 */
public final class MimeTypes {
    public enum MimeType {
        PNG("image/png"),
        JPG("image/jpeg"),
        JPEG("image/jpeg"),
        GIF("image/gif"),
        BMP("image/bmp"),
        WEBP("image/webp"),
        TXT("text/plain"),
        HTM("text/html"),
        HTML("text/html"),
        JSON("application/json"),
        XML("text/xml"),
        PDF("application/pdf"),
        MP3("audio/mpeg"),
        WAV("audio/x-wav"),
        MP4("video/mp4"),
        ZIP("application/zip");

        public final String value;

        MimeType(String value) {
            this.value = value;
        }
    }

    /**
     * Keyed by the enum name, so only upper-case extensions match: "PNG" finds image/png, but
     * "png" gives null. JPG and JPEG both map to image/jpeg.
     */
    public static final Map<String, MimeType> mimeTypes = new HashMap<String, MimeType>();

    static {
        for (MimeType type : MimeType.values()) {
            mimeTypes.put(type.name(), type);
        }
    }

    private MimeTypes() {
    }
}
