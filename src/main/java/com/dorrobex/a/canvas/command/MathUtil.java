/*
 * Float wrappers over Math for the canvas operations, plus the rule for an arc's sweep.
 */
package com.dorrobex.a.canvas.command;

final class MathUtil {
    private MathUtil() {
    }

    static float toDegrees(float radians) {
        return (float) Math.toDegrees(radians);
    }

    static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    /**
     * The sweep of a canvas arc from start to end, in degrees: positive clockwise, negative
     * anticlockwise, and a whole turn (±360) when the angles span one or more in that direction.
     */
    static float sweepAngle(float startDeg, float endDeg, boolean anticlockwise) {
        if (!anticlockwise && endDeg - startDeg >= 360) {
            return 360;
        }
        if (anticlockwise && startDeg - endDeg >= 360) {
            return -360;
        }
        // Java's % keeps the dividend's sign: clockwise from 0 to -90 gives -90, raised to 270;
        // anticlockwise from 0 to 90 gives 90, lowered to -270; equal angles give 0.
        float sweep = (endDeg - startDeg) % 360;
        if (!anticlockwise && sweep < 0) {
            sweep += 360;
        } else if (anticlockwise && sweep > 0) {
            sweep -= 360;
        }
        return sweep;
    }
}
