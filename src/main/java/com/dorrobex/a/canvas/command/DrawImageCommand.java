/*
 * Draws an image onto the canvas from the key or URI in slot 1. apply first looks the string up
 * among the engine's resources and draws at once when it finds a bitmap; otherwise the image
 * loader fetches it and drawing happens in its success callback, possibly later. On both routes
 * the argument count picks one of three draw forms, and the canvas is invalidated after drawing.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.service.ImageLoader;
import com.dorrobex.engine.canvas.args.CommandArguments;
import com.dorrobex.engine.ui.component.image.BitmapResource;
import com.deepe.core.resource.AssetUris;

final class DrawImageCommand extends BaseOperation {

  private static final char[] SIGNATURE = {'?', 'S', 'D', 'D',
    'D', 'D', 'D', 'D', 'D', 'D'};

  public DrawImageCommand(RenderContext context) {
    super(context, "drawImage", SIGNATURE);
  }

  private void drawBitmap(final CanvasContext canvas, final Bitmap bitmap, CommandArguments params) {
    // The count chooses the form: 4 draws the whole bitmap at x, y from slots 2 and 3; 6 scales
    // the whole bitmap into a destination box; 10 crops a source box and scales it into a
    // destination box. Any other count throws.
    switch (params.size()) {
      case 4:
        drawAtPosition(canvas, bitmap, params);
        break;
      case 6:
        drawCropped(canvas, bitmap, params);
        break;
      case 10:
        drawScaled(canvas, bitmap, params);
        break;
      default:
        throw new IllegalArgumentException("The 'drawImage' has to be a 4, 6 or 10 element tuple but is " + params.size() + " element tuple.");
    }
    canvas.invalidate();
  }

  private void drawDrawable(CanvasContext canvas, Drawable drawable, CommandArguments params) {
    // Only bitmap drawables can be drawn; any other loaded drawable raises an exception inside the
    // load callback.
    if (!(drawable instanceof BitmapDrawable)) {
      throw new RuntimeException("Canvas operation 'drawImage' expects a BitmapDrawable but received a " + drawable.getClass().getName());
    }
    drawBitmap(canvas, ((BitmapDrawable) drawable).getBitmap(), params);
  }

  private void drawFromUrl(final CanvasContext canvas, String uri, final CommandArguments params) {
    // A null or empty key is dropped without drawing or reporting.
    if (TextUtils.isEmpty(uri)) {
      return;
    }

    AssetUris assetUris = AssetUris.parse(uri);
    assetUris.width = 0;
    assetUris.height = 0;
    assetUris.compress = false;

    getContext().getImageLoader().load(assetUris, new ImageLoader.ImageLoadCallback() {

      @Override
      public void onLoaded(final Drawable drawable) {
        drawDrawable(canvas, drawable, params);
      }

      // A failed load draws nothing and reports nothing.
      @Override
      public void onFailed(Drawable drawable) {

      }
    });
  }

  private final void drawAtPosition(CanvasContext canvas, Bitmap bitmap, CommandArguments params) {
    canvas.drawBitmap(bitmap, params.getFloat(2), params.getFloat(3));
  }

  private final void drawCropped(CanvasContext canvas, Bitmap bitmap, CommandArguments params) {
    // The source is the whole bitmap; the destination's right and bottom edges are x plus width
    // and y plus height, so dx=10, dw=50 gives 10 to 60.
    Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    float dx = params.getFloat(2);
    float dy = params.getFloat(3);
    float dw = params.getFloat(4);
    float dh = params.getFloat(5);
    canvas.drawBitmap(bitmap, src, new RectF(dx, dy, dw + dx, dh + dy));
  }

  private final void drawScaled(CanvasContext canvas, Bitmap bitmap, CommandArguments params) {
    // Source coordinates are rounded to whole pixels because Rect takes ints, so 2.5 becomes 3;
    // destination values stay as floats.
    int sx = Math.round(params.getFloat(2));
    int sy = Math.round(params.getFloat(3));
    int sw = Math.round(params.getFloat(4));
    int sh = Math.round(params.getFloat(5));
    float dx = params.getFloat(6);
    float dy = params.getFloat(7);
    float dw = params.getFloat(8);
    float dh = params.getFloat(9);
    canvas.drawBitmap(bitmap, new Rect(sx, sy, sw + sx, sh + sy), new RectF(dx, dy, dw + dx, dh + dy));
  }

  @Override
  public void apply(final CanvasContext canvas, CommandArguments params) {
    String uri = params.getString(1);
    Bitmap bitmap = null;
    Object resource = getContext().getResources().find(uri);
    if (resource instanceof BitmapResource) {
      bitmap = ((BitmapResource) resource).getBitmap();
    }

    if (bitmap != null) {
      drawBitmap(canvas, bitmap, params);
    } else {
      drawFromUrl(canvas, uri, params);
    }
  }
}
