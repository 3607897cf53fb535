/*
 * Stores a string tag on a View under a fixed tag key and reports a view's bounds in dp. getBounds
 * takes the size from the view's local visible rectangle and the origin from its position in the
 * window, so a partly clipped view reports only its visible width and height.
 */
package com.dorrobex.style.handler;

import android.graphics.Rect;
import android.view.View;

import com.dorrobex.core.css.DensityUtils;
import com.dorrobex.core.ui.model.ValueMap;

public class ViewBounds {


    /**
     * Key shared by getTag and setTag; getTag casts whatever is stored under it to String.
     */
    private final static int TAG_KEY = 2130968597;


    public static final String getTag(View view) {
        return (String) view.getTag(TAG_KEY);
    }

    public static final void setTag(View view, String tag) {
        view.setTag(TAG_KEY, tag);
    }

    public static Object getBounds(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        int width = rect.width();
        int height = rect.height();
        int widthDp = DensityUtils.pxToDp(width);
        int heightDp = DensityUtils.pxToDp(height);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int xDp = DensityUtils.pxToDp(x);
        int yDp = DensityUtils.pxToDp(y);
        ValueMap valueMap = new ValueMap();
        valueMap.put("x", xDp);
        valueMap.put("y", yDp);
        valueMap.put("left", xDp);
        valueMap.put("top", yDp);
        // right and bottom add the converted dp values, e.g. x 20 and width 100 give right 120.
        valueMap.put("right", xDp + widthDp);
        valueMap.put("bottom", yDp + heightDp);
        valueMap.put("width", widthDp);
        valueMap.put("height", heightDp);
        return valueMap;
    }
}
