/*
 * Wraps one Bitmap so a page can hold it as a resource. The reference is set at construction and
 * handed back as given.
 */
package com.dorrobex.engine.ui.component.image;

import android.graphics.Bitmap;

/**
 * An image a page holds as a resource.
 */
public class BitmapResource {
    private final Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
