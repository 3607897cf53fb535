/*
 * Holds the drawing state that one canvas's command operations read and change, reached through
 * package accessors for the canvas, the shared paint and the current path. Shadow and dash setters
 * push their value into the shared paint at once. The fill and stroke colours are only stored, and
 * the fill and stroke operations put them on the paint just before they draw. Gradient ids must be
 * registered with addGradient before a batch refers to them. save and restore always pair a canvas
 * save with a State snapshot of these fields, so matrix, clip and style come back together.
 */
package com.dorrobex.a.canvas.command;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.dorrobex.engine.RenderContext;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The drawing state of one canvas: the Canvas drawn on, the View that shows it, one shared Paint,
 * the current path, the fill and stroke colours, line width and dash, text baseline, shadow,
 * global alpha and the gradients the caller registered.
 */
public class CanvasContext {
    private final RenderContext renderContext;
    private final Canvas canvas;
    private final View view;
    /**
     * One anti-aliased paint serves every draw; whatever one operation sets on it, such as style,
     * colour, shader, shadow or dash, stays for the next draw until something sets it again.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gradients keyed by the id given to addGradient; adding an id twice puts a fresh gradient in
     * place of the first.
     */
    private final Map<String, CanvasGradient> gradients = new HashMap<String, CanvasGradient>();
    /**
     * Not part of the saved state: save and restore leave the path alone, and only beginPath
     * replaces it.
     */
    private Path2D path = new Path2D();
    private int fillColor = Color.BLACK;
    private int strokeColor = Color.BLACK;
    private float lineWidth = 1;
    private String textBaseline = "alphabetic";
    private float globalAlpha = 1;
    private int shadowColor = Color.TRANSPARENT;
    private float shadowBlur;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private float[] lineDash;
    private float lineDashOffset;
    /**
     * Newest snapshot on top; each entry matches one canvas.save made by save, so the canvas save
     * count and this stack stay in step.
     */
    private final Deque<State> savedStates = new ArrayDeque<State>();

    public CanvasContext(RenderContext renderContext, Canvas canvas, View view) {
        this.renderContext = renderContext;
        this.canvas = canvas;
        this.view = view;
    }

    /**
     * Registers a gradient id; a batch's createLinearGradient, createRadialGradient or
     * createPattern then gives it its geometry, and fillStyle or strokeStyle name it.
     */
    public void addGradient(String id) {
        // Each gradient gets the render context so that a pattern can look its image up among the
        // page resources.
        gradients.put(id, new CanvasGradient(renderContext));
    }

    CanvasGradient getGradient(String id) {
        // Null for an id that was never added.
        return gradients.get(id);
    }

    Canvas getCanvas() {
        return canvas;
    }

    Paint getPaint() {
        return paint;
    }

    Path2D getPath() {
        return path;
    }

    void beginPath() {
        // The tracked current point starts again at (0, 0) with the new Path2D.
        path = new Path2D();
    }

    void closePath() {
        // Closing does not move the tracked current point; it stays where the last segment ended.
        path.close();
    }

    void clip() {
        // Intersects the canvas clip with the current path; only a restore to an earlier save
        // widens it again.
        canvas.clipPath(path);
    }

    /**
     * The colours come back with the global alpha applied.
     */
    int getFillColor() {
        return withGlobalAlpha(fillColor);
    }

    /**
     * A colour style replaces a gradient set before it.
     */
    void setFillColor(int color) {
        fillColor = color;
        // Clearing the shader lets the colour show, because while a shader is set the paint draws
        // the gradient instead.
        paint.setShader(null);
    }

    int getStrokeColor() {
        return withGlobalAlpha(strokeColor);
    }

    void setStrokeColor(int color) {
        strokeColor = color;
        paint.setShader(null);
    }

    private int withGlobalAlpha(int color) {
        // Scales only the alpha channel: opaque red with global alpha 0.5 gives alpha round(255 ×
        // 0.5) = 128, red 255, and green and blue 0.
        return Color.argb(Math.round(Color.alpha(color) * globalAlpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    void setGlobalAlpha(float alpha) {
        // Out-of-range values keep the previous alpha, and NaN fails both tests, so it is ignored
        // too.
        if (alpha >= 0 && alpha <= 1) {
            globalAlpha = alpha;
        }
    }

    float getLineWidth() {
        return lineWidth;
    }

    void setLineWidth(float width) {
        lineWidth = width;
    }

    String getTextBaseline() {
        return textBaseline;
    }

    void setTextBaseline(String baseline) {
        textBaseline = baseline;
    }

    void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    void setShadowBlur(float blur) {
        shadowBlur = blur;
        applyShadow();
    }

    void setShadowOffsetX(float offset) {
        shadowOffsetX = offset;
        applyShadow();
    }

    void setShadowOffsetY(float offset) {
        shadowOffsetY = offset;
        applyShadow();
    }

    /**
     * Android draws no shadow layer with a zero blur radius.
     */
    private void applyShadow() {
        // All four values are passed each time, so changing one keeps the other three.
        paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColor);
    }

    /**
     * An empty or null dash draws solid lines.
     */
    void setLineDash(float[] dash) {
        // The caller's array is stored as is and is shared with any State saved later.
        lineDash = dash == null || dash.length == 0 ? null : dash;
        applyLineDash();
    }

    void setLineDashOffset(float offset) {
        lineDashOffset = offset;
        applyLineDash();
    }

    private void applyLineDash() {
        // The effect is rebuilt whenever the dash or its offset changes, since a DashPathEffect
        // fixes both when it is made; a null dash removes the effect.
        paint.setPathEffect(lineDash == null ? null : new DashPathEffect(lineDash, lineDashOffset));
    }

    void drawRect(float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, paint);
    }

    void fillRect(float left, float top, float right, float bottom) {
        // Draws with the shared paint as it stands, in whatever style and colour the last fill or
        // stroke left on it.
        drawRect(left, top, right, bottom);
    }

    void clearRect(float x, float y, float width, float height) {
        canvas.save();
        // The clip limits the clear to the rectangle given as x, y, width and height; for example
        // (10, 20, 30, 40) clears from (10, 20) to (40, 60).
        canvas.clipRect(x, y, x + width, y + height);
        // CLEAR mode sets the pixels to fully transparent instead of blending a colour over them.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Undoes the temporary clip so that later drawing is not confined to the cleared
        // rectangle.
        canvas.restore();
    }

    void drawBitmap(Bitmap bitmap, float x, float y) {
        canvas.drawBitmap(bitmap, x, y, imagePaint());
    }

    void drawBitmap(Bitmap bitmap, Rect src, RectF dst) {
        canvas.drawBitmap(bitmap, src, dst, imagePaint());
    }

    /**
     * Images take the shared paint's shadow and compositing with the global alpha.
     */
    private Paint imagePaint() {
        // The copy keeps the shared paint's shadow and dash, while the changes below stay off the
        // shared paint.
        Paint imagePaint = new Paint(paint);
        // A gradient style must not tint the bitmap.
        imagePaint.setShader(null);
        imagePaint.setFilterBitmap(true);
        // For example, global alpha 0.25 gives round(63.75) = 64.
        imagePaint.setAlpha(Math.round(255 * globalAlpha));
        return imagePaint;
    }

    void invalidate() {
        view.invalidate();
    }

    /**
     * Pushes the canvas matrix and clip with the whole drawing state, the shared paint included.
     */
    void save() {
        canvas.save();
        // The snapshot is pushed right after canvas.save, so the two pushes always happen
        // together.
        savedStates.push(new State(this));
    }

    /**
     * A restore with nothing saved leaves the state as it is.
     */
    void restore() {
        if (savedStates.isEmpty()) {
            return;
        }
        // Pops the canvas and the snapshot together, which keeps the two stacks at the same depth.
        canvas.restore();
        savedStates.pop().restoreTo(this);
    }

    void translate(float x, float y) {
        canvas.translate(x, y);
    }

    void scale(float x, float y) {
        canvas.scale(x, y);
    }

    void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    /**
     * Multiplies the current matrix by (a c e / b d f).
     */
    void transform(float a, float b, float c, float d, float e, float f) {
        // The new matrix is combined with the current one, so it acts in the current coordinate
        // space.
        canvas.concat(toMatrix(a, b, c, d, e, f));
    }

    void setTransform(float a, float b, float c, float d, float e, float f) {
        // Replaces the canvas matrix outright instead of combining with it, unlike transform.
        canvas.setMatrix(toMatrix(a, b, c, d, e, f));
    }

    private static Matrix toMatrix(float a, float b, float c, float d, float e, float f) {
        Matrix matrix = new Matrix();
        // Android's Matrix takes its nine values row by row, so the canvas order a, b, c, d, e, f
        // becomes a, c, e on the first row and b, d, f on the second.
        matrix.setValues(new float[] {a, c, e, b, d, f, 0, 0, 1});
        return matrix;
    }

    Matrix2D getTransform() {
        float[] values = new float[9];
        canvas.getMatrix().getValues(values);
        Matrix2D matrix = new Matrix2D();
        // The reverse of toMatrix: MSCALE_X, MSKEW_Y, MSKEW_X, MSCALE_Y, MTRANS_X and MTRANS_Y
        // give back a to f, and the perspective row is dropped.
        matrix.a = values[Matrix.MSCALE_X];
        matrix.b = values[Matrix.MSKEW_Y];
        matrix.c = values[Matrix.MSKEW_X];
        matrix.d = values[Matrix.MSCALE_Y];
        matrix.e = values[Matrix.MTRANS_X];
        matrix.f = values[Matrix.MTRANS_Y];
        return matrix;
    }

    private static final class State {
        private final Paint paint;
        private final int fillColor;
        private final int strokeColor;
        private final float lineWidth;
        private final String textBaseline;
        private final float globalAlpha;
        private final int shadowColor;
        private final float shadowBlur;
        private final float shadowOffsetX;
        private final float shadowOffsetY;
        private final float[] lineDash;
        private final float lineDashOffset;

        State(CanvasContext context) {
            // The paint is copied because the shared one keeps changing after save.
            paint = new Paint(context.paint);
            fillColor = context.fillColor;
            strokeColor = context.strokeColor;
            lineWidth = context.lineWidth;
            textBaseline = context.textBaseline;
            globalAlpha = context.globalAlpha;
            shadowColor = context.shadowColor;
            shadowBlur = context.shadowBlur;
            shadowOffsetX = context.shadowOffsetX;
            shadowOffsetY = context.shadowOffsetY;
            lineDash = context.lineDash;
            lineDashOffset = context.lineDashOffset;
        }

        void restoreTo(CanvasContext context) {
            // Copies into the existing shared paint rather than replacing it, because the paint
            // field is final and getPaint hands out that same object.
            context.paint.set(paint);
            context.fillColor = fillColor;
            context.strokeColor = strokeColor;
            context.lineWidth = lineWidth;
            context.textBaseline = textBaseline;
            context.globalAlpha = globalAlpha;
            context.shadowColor = shadowColor;
            context.shadowBlur = shadowBlur;
            context.shadowOffsetX = shadowOffsetX;
            context.shadowOffsetY = shadowOffsetY;
            context.lineDash = lineDash;
            context.lineDashOffset = lineDashOffset;
        }
    }
}
