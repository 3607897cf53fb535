/*
 * Applies style maps to one laid-out view through a StyleHandlerChain and checks the view's
 * properties, its layout record and the keys the chain left unconsumed. The view is 100 by 100
 * pixels at xhdpi, so it is 50 by 50 in style units, and lengths double on the way in. The chain
 * and view are shared within a test, so state from an earlier apply, such as a transition, carries
 * into later ones. Transition tests pause the choreographer and move time with advance.
 */
package com.dorrobex.style.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.core.Page;
import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.StyleParser;
import com.dorrobex.core.css.support.LayoutRegistry;
import com.dorrobex.core.css.support.StyleUtils;
import com.dorrobex.layout.params.ViewLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** At xhdpi a style length of 1 (dp) is 2 pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class StyleHandlerChainTest {
    /**
     * One chain per test instance, so settings from earlier applies in the same test persist.
     */
    private final StyleHandlerChain chain = new StyleHandlerChain(new RenderContext(new Page("main")));
    private View view;

    @Before
    public void layOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        // Margins of 50 and 60 pixels are 25 and 30 in style units, the lower bounds the bounds
        // test checks.
        params.leftMargin = 50;
        params.topMargin = 60;
        parent.addView(view, params);
        activity.setContentView(parent);
        // Idling the main looper runs the layout pass, so size and window location are set before
        // any test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pairs alternate key and value; keys must be Strings, and an odd count runs past the array
     * end.
     */
    private PropertyMap apply(Object... pairs) {
        PropertyMap styles = new PropertyMap();
        for (int i = 0; i < pairs.length; i += 2) {
            styles.put((String) pairs[i], pairs[i + 1]);
        }
        return chain.apply(view, styles);
    }

    /** With the choreographer paused, each step delivers one frame. */
    private void advance(int millis) {
        // Steps are 10 ms and a time that is not a multiple of 10 is rounded up, so advance(5)
        // still moves one frame.
        for (int step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void opacityAndVisibility() {
        apply("opacity", 0.4, "visibility", "hidden");
        assertEquals(0.4f, view.getAlpha(), 0.001f);
        assertEquals(View.INVISIBLE, view.getVisibility());

        // A non-numeric opacity is ignored and the alpha keeps 0.4.
        apply("visibility", "visible", "opacity", "abc");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0.4f, view.getAlpha(), 0.001f);
    }

    @Test
    public void positionZIndexOffsetsAndDisplay() {
        // Lengths double, so left 10 gives 20 and even "5px" gives 10; the percentage and calc
        // values are kept as text.
        apply("zIndex", "2", "position", "absolute", "left", "10", "top", "50%", "right", "5px",
                "bottom", "calc(100% - 10px)");
        ViewLayout layout = LayoutRegistry.getLayout(view);
        assertTrue(view.isClickable());
        assertEquals(2, layout.getPosition());
        assertEquals(2, layout.getZIndex());
        assertEquals(20f, layout.getLeft(), 0);
        assertEquals("50%", layout.getTopExpression());
        assertEquals(10f, layout.getRight(), 0);
        assertEquals("calc(100% - 10px)", layout.getBottomExpression());

        // The layout record stores 1 for none and 0 for flex, unlike the -12 and -13 that
        // parseDisplay returns.
        apply("display", "none");
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1, layout.getDisplay());
        apply("display", "flex");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(0, layout.getDisplay());
    }

    @Test
    public void partialTransformsWriteOnlyTheirGroupsAndNoneResets() {
        // translate 10px gives 20 and 50% of the 100 pixel height gives 50; left top puts the
        // pivot at 0, and bottom center then gives (50, 100).
        apply("transform", "translate(10px, 50%) rotate(45deg) scale(2)", "transformOrigin", "left top");
        assertEquals(20f, view.getTranslationX(), 0.01f);
        assertEquals(50f, view.getTranslationY(), 0.01f);
        assertEquals(45f, view.getRotation(), 0.01f);
        assertEquals(2f, view.getScaleX(), 0.01f);
        assertEquals(0f, view.getPivotX(), 0);
        apply("transformOrigin", "bottom center");
        assertEquals(50f, view.getPivotX(), 0);
        assertEquals(100f, view.getPivotY(), 0);

        // A transform naming only rotateX resets plain rotation but keeps the earlier translation
        // and scale; "right 25%" gives pivot (100, 25).
        apply("transform", "rotateX(30deg)", "transformOrigin", "right 25%");
        assertEquals(0f, view.getRotation(), 0.01f);
        assertEquals(30f, view.getRotationX(), 0.01f);
        assertEquals(20f, view.getTranslationX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
        assertEquals(100f, view.getPivotX(), 0);
        assertEquals(25f, view.getPivotY(), 0);

        // none returns every group to identity: no translation or rotation and scale 1.
        apply("transform", "none");
        assertEquals(0f, view.getTranslationX(), 0);
        assertEquals(0f, view.getRotationX(), 0);
        assertEquals(1f, view.getScaleX(), 0);
    }

    @Test
    public void transitionsAnimateLaterChanges() {
        // While paused, animations move only on the frames advance delivers.
        ShadowChoreographer.setPaused(true);
        // From the default alpha of 1 to 0 over 300 ms linear, 150 ms in is about 0.5.
        apply("transition", "opacity 300ms linear", "opacity", 0);
        advance(150);
        assertTrue(view.getAlpha() > 0.2f && view.getAlpha() < 0.8f);
        advance(200);
        assertEquals(0f, view.getAlpha(), 0);

        // The animation to 0.5 has had no frame, so the test expects the change to 0.2 to start
        // from 0 and read about 0.1 at 100 ms.
        apply("transition", "opacity 200ms linear", "opacity", 0.5);
        apply("opacity", 0.2);
        advance(100);
        assertTrue(view.getAlpha() > 0f && view.getAlpha() < 0.2f);
        advance(200);
        assertEquals(0.2f, view.getAlpha(), 0.001f);

        apply("transition", "opacity 300ms linear", "opacity", 1);
        advance(100);
        // Switching to none mid-animation is expected to leave 0.6 in place after the old 300 ms
        // would have ended.
        apply("transition", "none", "opacity", 0.6);
        advance(400);
        assertEquals(0.6f, view.getAlpha(), 0.001f);

        // A 100 ms delay, then 200 ms linear towards 100 pixels: nothing by 80 ms, partway at 230
        // ms and done by 430 ms.
        apply("transitionProperty", "transform", "transitionDuration", "0.2s", "transitionTimingFunction", "linear",
                "transitionDelay", "100ms", "transform", "translateX(50px)");
        advance(80);
        assertEquals(0f, view.getTranslationX(), 0);
        advance(150);
        assertTrue(view.getTranslationX() > 0 && view.getTranslationX() < 100);
        advance(200);
        assertEquals(100f, view.getTranslationX(), 0);
    }

    @Test
    public void unconsumedKeysComeBack() {
        // opacity is consumed; the rest come back in insertion order, transform "none" included.
        PropertyMap remaining = apply("opacity", 1, "unknownKey", "x", "transform", "none");
        assertEquals(Arrays.asList("unknownKey", "transform"), Arrays.asList(remaining.keySet().toArray()));
        assertEquals("x", remaining.get("unknownKey"));
    }

    @Test
    public void boundsInDpAndTags() {
        // Bounds are window pixels halved and rounded; the 100 pixel width gives 50 and right is x
        // plus 50.
        Map<?, ?> bounds = (Map<?, ?>) ViewBounds.getBounds(view);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = Math.round(location[0] / 2f);
        int y = Math.round(location[1] / 2f);
        assertTrue(x >= 25 && y >= 30);
        assertEquals(x, bounds.get("x"));
        assertEquals(y, bounds.get("top"));
        assertEquals(50, bounds.get("width"));
        assertEquals(x + 50, bounds.get("right"));
        assertEquals(y + 50, bounds.get("bottom"));

        ViewBounds.setTag(view, "card");
        assertEquals("card", ViewBounds.getTag(view));
    }

    @Test
    public void parsingRules() {
        // Expected codes: static 0, sticky 1, absolute 2, fixed 3; times become milliseconds, with
        // 0 for an unreadable time; an unreadable length gives null from parse and 0 from
        // resolveFloat.
        assertEquals(0, PositionHandler.parsePosition("static"));
        assertEquals(2, PositionHandler.parsePosition("absolute"));
        assertEquals(3, PositionHandler.parsePosition("fixed"));
        assertEquals(1, PositionHandler.parsePosition("sticky"));
        assertEquals(-13, StyleUtils.parseDisplay("flex"));
        assertEquals(-12, StyleUtils.parseDisplay("none"));
        assertFalse(Arrays.asList(-13, -12).contains(StyleUtils.parseDisplay("block")));
        assertArrayEquals(new String[] {"all", "1s", "ease-in"}, StyleParser.splitShorthand(" all  1s ease-in "));
        assertEquals(300, StyleParser.parseTime("0.3s"));
        assertEquals(250, StyleParser.parseTime("250ms"));
        assertEquals(0, StyleParser.parseTime("soon"));
        assertNull(StyleParser.parse("12abc!"));
        assertEquals(0f, new PositionHandler(null).resolveFloat("12abc!"), 0);
    }
}
