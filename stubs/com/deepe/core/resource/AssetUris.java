/*
 * Stand-in for the host engine's com.deepe.core asset uri (not served by any registry): a uri
 * naming a local image file, a plain path or a file:// uri, with the size the loader should
 * give it (0 for the image's own) and whether it may compress it.
 */
package com.deepe.core.resource;

public class AssetUris {
    private static final String FILE_SCHEME = "file://";

    /** The local file the uri names. */
    public final String path;
    public int width;
    public int height;
    public boolean compress;

    private AssetUris(String path) {
        this.path = path;
    }

    public static AssetUris parse(String uri) {
        return new AssetUris(uri.startsWith(FILE_SCHEME) ? uri.substring(FILE_SCHEME.length()) : uri);
    }
}
