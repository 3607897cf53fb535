/*
 * Decodes the file at the uri's path on the calling thread and hands the result to the callback
 * before load returns.
 */
package com.dorrobex.engine.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.deepe.core.resource.AssetUris;

/**
 * Decodes the image file an asset uri names. The callback runs before load returns.
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onLoaded(Drawable drawable);

        void onFailed(Drawable drawable);
    }

    public void load(AssetUris uris, ImageLoadCallback callback) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which leads to the failure branch.
        Bitmap bitmap = BitmapFactory.decodeFile(uris.path);
        if (bitmap != null) {
            callback.onLoaded(new BitmapDrawable(null, bitmap));
        } else {
            // The failure callback is always given null.
            callback.onFailed(null);
        }
    }
}
