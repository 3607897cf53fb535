/*
 * Holds the layout values styles set on one View. Each of the four offsets keeps either a pixel
 * value or an expression string, never both: each setter clears the other half of its pair. A
 * getter returns null for whichever half is not in use.
 */
package com.dorrobex.layout.params;

/**
 * The position values styles set on one View, read by the layout that places it: the position
 * code (static 0, relative 1, absolute 2, fixed 3), zIndex, the display code, and each offset in
 * pixels or, when it only resolves at layout time, as its expression.
 */
public class ViewLayout {
    /**
     * Starts as relative (1), not static, until a style sets the position.
     */
    private int position = 1;
    private int zIndex;
    private int display;
    /**
     * This stays null until set, which tells an unset offset apart from 0.
     */
    private Float left;
    private Float top;
    private Float right;
    private Float bottom;
    private String leftExpression;
    private String topExpression;
    private String rightExpression;
    private String bottomExpression;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    /** In pixels, or null when the offset is unset or an expression. */
    public Float getLeft() {
        return left;
    }

    /**
     * Clearing the expression keeps the pair exclusive. For example, setLeftExpression("50%")
     * followed by setLeft(10) leaves left 10 and no expression.
     */
    public void setLeft(float left) {
        this.left = left;
        this.leftExpression = null;
    }

    public String getLeftExpression() {
        return leftExpression;
    }

    /**
     * Clearing the number means getLeft returns null once the offset is an expression.
     */
    public void setLeftExpression(String expression) {
        this.leftExpression = expression;
        this.left = null;
    }

    public Float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
        this.topExpression = null;
    }

    public String getTopExpression() {
        return topExpression;
    }

    public void setTopExpression(String expression) {
        this.topExpression = expression;
        this.top = null;
    }

    public Float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
        this.rightExpression = null;
    }

    public String getRightExpression() {
        return rightExpression;
    }

    public void setRightExpression(String expression) {
        this.rightExpression = expression;
        this.right = null;
    }

    public Float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
        this.bottomExpression = null;
    }

    public String getBottomExpression() {
        return bottomExpression;
    }

    public void setBottomExpression(String expression) {
        this.bottomExpression = expression;
        this.bottom = null;
    }

    @Override
    public String toString() {
        // Each offset prints as its number, or else its expression, or null when neither is set.
        return "ViewLayout{position=" + position + ", zIndex=" + zIndex + ", display=" + display
                + ", left=" + (left != null ? left : leftExpression)
                + ", top=" + (top != null ? top : topExpression)
                + ", right=" + (right != null ? right : rightExpression)
                + ", bottom=" + (bottom != null ? bottom : bottomExpression) + "}";
    }
}
