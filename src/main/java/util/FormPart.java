/*
 * Immutable name and value pair; both fields are public, final and set only by the constructor.
 */
package util;

/**
 * One multipart field: a text value (String) or a file to upload (File).
 */
public class FormPart {
    public final String name;
    public final Object value;

    public FormPart(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
