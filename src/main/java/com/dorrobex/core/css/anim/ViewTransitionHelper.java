package com.dorrobex.core.css.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A View's CSS transition: the properties it names, its duration, delay and timing function. The
 * handlers call prepareProperty or prepareTransform just before they write; when the transition
 * covers that property, the value written then animates from the value before it.
 */
public class ViewTransitionHelper {
    private static final Map<View, ViewTransitionHelper> HELPERS = new WeakHashMap<View, ViewTransitionHelper>();
    private static final Map<String, Property<View, Float>[]> ANIMATED = new HashMap<String, Property<View, Float>[]>();

    static {
        ANIMATED.put("opacity", properties(View.ALPHA));
        ANIMATED.put("transform", properties(View.TRANSLATION_X, View.TRANSLATION_Y, View.ROTATION,
                View.ROTATION_X, View.ROTATION_Y, View.SCALE_X, View.SCALE_Y));
    }

    @SafeVarargs
    private static Property<View, Float>[] properties(Property<View, Float>... properties) {
        return properties;
    }

    private final View view;
    private final Set<String> names = new HashSet<String>();
    private final Map<Property<View, Float>, Animator> running = new HashMap<Property<View, Float>, Animator>();
    private int duration;
    private int delay;
    private Interpolator interpolator = timing("ease");

    private ViewTransitionHelper(View view) {
        this.view = view;
    }

    /**
     * The View's helper; when it has none, a new one if create is set, else null.
     */
    public static synchronized ViewTransitionHelper obtain(View view, boolean create) {
        ViewTransitionHelper helper = HELPERS.get(view);
        if (helper == null && create) {
            helper = new ViewTransitionHelper(view);
            HELPERS.put(view, helper);
        }
        return helper;
    }

    public void addProperty(String name) {
        names.add(name);
    }

    public void setDuration(int millis) {
        duration = millis;
    }

    public void setDelay(int millis) {
        delay = millis;
    }

    /**
     * ease, linear, ease-in, ease-out or ease-in-out; another name leaves the function as it is.
     */
    public void setTimingFunction(String name) {
        Interpolator timing = timing(name);
        if (timing != null) {
            interpolator = timing;
        }
    }

    private static Interpolator timing(String name) {
        switch (name) {
            case "linear":
                return new LinearInterpolator();
            case "ease":
                return new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
            case "ease-in":
                return new PathInterpolator(0.42f, 0f, 1f, 1f);
            case "ease-out":
                return new PathInterpolator(0f, 0f, 0.58f, 1f);
            case "ease-in-out":
                return new PathInterpolator(0.42f, 0f, 0.58f, 1f);
            default:
                return null;
        }
    }

    public static void prepareProperty(View view, String name) {
        ViewTransitionHelper helper = obtain(view, false);
        Property<View, Float>[] properties = ANIMATED.get(name);
        if (helper != null && properties != null && helper.duration > 0
                && (helper.names.contains(name) || helper.names.contains("all"))) {
            helper.animateNextWrite(properties);
        }
    }

    public static void prepareTransform(View view) {
        prepareProperty(view, "transform");
    }

    /**
     * Keeps the values before the write; once the write is done, puts them back and animates to
     * the values written.
     */
    private void animateNextWrite(final Property<View, Float>[] properties) {
        final float[] before = new float[properties.length];
        for (int i = 0; i < properties.length; i++) {
            Animator animator = running.remove(properties[i]);
            if (animator != null) {
                animator.cancel();
            }
            before[i] = properties[i].get(view);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < properties.length; i++) {
                    float after = properties[i].get(view);
                    if (after != before[i]) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, properties[i], before[i], after);
                        animator.setDuration(duration);
                        animator.setStartDelay(delay);
                        animator.setInterpolator(interpolator);
                        properties[i].set(view, before[i]);
                        running.put(properties[i], animator);
                        animator.start();
                    }
                }
            }
        });
    }
}
