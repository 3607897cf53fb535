/*
 * A plain holder for the six affine values that getTransform fills from the canvas matrix.
 */
package com.dorrobex.a.canvas.command;

/**
 * An affine matrix (a c e / b d f), identity when new.
 */
class Matrix2D {
    float a = 1;
    float b;
    float c;
    float d = 1;
    float e;
    float f;

    boolean isIdentity() {
        return a == 1 && b == 0 && c == 0 && d == 1 && e == 0 && f == 0;
    }
}
