/*
 * Sets up a real activity whose content is a FrameLayout holding one 200x100 child, and lets the
 * main looper run so the pending layout work is done before any style is applied.
 * StyleHandlerChain then takes the style map for that child and returns the properties no handler
 * consumed. The looper is advanced again so a transition started for opacity can finish before
 * alpha, transform, layout values and bounds are printed.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrobex.core.Page;
import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.RenderContext;
import com.dorrobex.core.css.support.LayoutRegistry;
import com.dorrobex.style.handler.StyleHandlerChain;
import com.dorrobex.style.handler.ViewBounds;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the engine's part: one style map applied to a View in a laid-out parent, then what the
 * View, its layout values and its bounds show once the transition has run.
 */
@RunWith(RobolectricTestRunner.class)
public class StyleExample {

    @Test
    public void apply() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();

        PropertyMap styles = new PropertyMap()
                .put("transition", "opacity 0.3s ease-out")
                .put("opacity", 0.5)
                .put("position", "absolute")
                .put("zIndex", 2)
                .put("left", "12")
                .put("transform", "translate(10px, 50%) rotate(15deg) scale(1.5)")
                .put("shadow", "0 1px 2px #000");
        PropertyMap remaining = new StyleHandlerChain(new RenderContext(new Page("main"))).apply(view, styles);
        // 400 ms covers the 0.3 s transition with room to spare; under Robolectric's paused
        // looper, work posted to the main thread does not run until the looper is idled like this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        System.out.println("alpha=" + view.getAlpha() + " visibility=" + view.getVisibility() + " clickable=" + view.isClickable());
        System.out.println("translation=" + view.getTranslationX() + "," + view.getTranslationY()
                + " rotation=" + view.getRotation() + " scale=" + view.getScaleX() + "," + view.getScaleY());
        System.out.println(LayoutRegistry.getLayout(view));
        System.out.println("not consumed: " + remaining);
        System.out.println("bounds (dp): " + ViewBounds.getBounds(view));
    }
}
