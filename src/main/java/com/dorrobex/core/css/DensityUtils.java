/*
 * Converts between dp and pixels with the system display density. At density 2, dpToPx(10) is 20
 * and pxToDp(15) rounds 7.5 to 8.
 */
package com.dorrobex.core.css;

import android.content.res.Resources;

public final class DensityUtils {
    private DensityUtils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp) {
        return dp * density();
    }

    public static int pxToDp(int px) {
        return Math.round(px / density());
    }
}
