/*
 * Holds one style's geometry and colour stops, or a pattern's image id and repetition, and turns
 * them into an Android Shader on demand. CanvasContext creates one per registered id, and callers
 * fill it in with setGeometry, addColorStop and setPattern. getShader builds a new Shader from the
 * current values on every call, checking for a pattern first.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.ui.component.image.BitmapResource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A linear or radial gradient with its colour stops, or a pattern of a page image.
 */
final class CanvasGradient {

    static final class ColorStop {
        final float offset;
        final int color;

        ColorStop(float offset, int color) {
            this.offset = offset;
            this.color = color;
        }
    }

    private final RenderContext context;
    /**
     * Always sorted by offset, since the shader reads the positions in array order.
     */
    private final List<ColorStop> stops = new ArrayList<ColorStop>();
    private float x0;
    private float y0;
    private float r0;
    private float x1;
    private float y1;
    private float r1;
    private String patternImage;
    private String repetition;

    CanvasGradient(RenderContext context) {
        this.context = context;
    }

    /**
     * Both radii 0 make a linear gradient from (x0, y0) to (x1, y1); otherwise a radial one.
     */
    void setGeometry(float x0, float y0, float r0, float x1, float y1, float r1) {
        this.x0 = x0;
        this.y0 = y0;
        this.r0 = r0;
        this.x1 = x1;
        this.y1 = y1;
        this.r1 = r1;
        // Setting geometry turns a pattern back into a gradient; the stops stay.
        this.patternImage = null;
    }

    void addColorStop(ColorStop stop) {
        stops.add(stop);
        // List.sort is stable, so stops with equal offsets keep the order they were added in.
        stops.sort(Comparator.comparingDouble(s -> s.offset));
    }

    /**
     * image is a page resource id, as drawImage takes it; repetition is repeat, repeat-x,
     * repeat-y or no-repeat.
     */
    void setPattern(String image, String repetition) {
        this.patternImage = image;
        // The gradient geometry and stops are left untouched, but they go unused while a pattern
        // image is set.
        this.repetition = repetition;
    }

    /**
     * Null when nothing can be built: a gradient with fewer than two stops, or a pattern whose
     * image the page does not hold.
     */
    Shader getShader() {
        if (patternImage != null) {
            Object resource = context.getResources().find(patternImage);
            Bitmap bitmap = resource instanceof BitmapResource ? ((BitmapResource) resource).getBitmap() : null;
            if (bitmap == null) {
                return null;
            }
            // No repetition means repeat. An axis tiles only for repeat or its own axis name:
            // repeat-x tiles across and clamps down, while no-repeat or any unknown word clamps
            // both.
            String repeat = repetition == null || repetition.isEmpty() ? "repeat" : repetition;
            return new BitmapShader(bitmap,
                    repeat.equals("repeat") || repeat.equals("repeat-x") ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP,
                    repeat.equals("repeat") || repeat.equals("repeat-y") ? Shader.TileMode.REPEAT : Shader.TileMode.CLAMP);
        }
        if (stops.size() < 2) {
            return null;
        }
        int[] colors = new int[stops.size()];
        float[] positions = new float[stops.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = stops.get(i).color;
            positions[i] = stops.get(i).offset;
        }
        // Only when both radii are 0 is the gradient linear; a single radius of 0 still makes a
        // radial one.
        if (r0 == 0 && r1 == 0) {
            return new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP);
        }
        // Drawn around the end circle's centre, the stops moved out to start at the inner radius.
        for (int i = 0; i < positions.length; i++) {
            // For r0 = 10 and r1 = 50, offset 0 maps to 0.2, offset 0.5 to 0.6 and offset 1 to 1.
            positions[i] = (r0 + positions[i] * (r1 - r0)) / r1;
        }
        return new RadialGradient(x1, y1, r1, colors, positions, Shader.TileMode.CLAMP);
    }
}
