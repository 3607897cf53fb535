/*
 * Turns ordinary writes of a View's alpha and transform properties into animations when that
 * View's transition covers them. Style handlers configure a helper per View through obtain and the
 * setters, then call prepareProperty before each write. The write must happen on the main thread
 * before the posted task runs, because that task reads the written value, puts the old one back
 * and starts an ObjectAnimator from the old value to the new. running and waiting are shared
 * between the prepare call and the posted task.
 */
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A View's CSS transition: the properties it names, its duration, delay and timing function. The
 * handlers call prepareProperty or prepareTransform just before they write; when the transition
 * covers that property, the value written then animates from the value before it.
 */
public class ViewTransitionHelper {
    /**
     * One helper per View, created only by obtain with create set.
     */
    private static final Map<View, ViewTransitionHelper> HELPERS = new WeakHashMap<View, ViewTransitionHelper>();
    /**
     * Maps CSS property names to the View properties a write to them changes; names missing here
     * are never animated or cancelled.
     */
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
    /**
     * The animator currently running for each property, kept so that a later write can cancel it.
     */
    private final Map<Property<View, Float>, Animator> running = new HashMap<Property<View, Float>, Animator>();
    /**
     * The value each property had before a pending write; a key here means the property is already
     * queued for the posted task.
     */
    private final Map<Property<View, Float>, Float> waiting = new HashMap<Property<View, Float>, Float>();
    /**
     * Zero until setDuration is called, and a zero duration turns every prepared write into a
     * plain, unanimated one.
     */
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
                // Control points of the CSS cubic-bezier curves these keywords name.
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

    /**
     * A write that is not animated stops the property's running animation, so the value written
     * stays.
     */
    public static void prepareProperty(View view, String name) {
        ViewTransitionHelper helper = obtain(view, false);
        Property<View, Float>[] properties = ANIMATED.get(name);
        // For example, after addProperty("opacity") and setDuration(300), preparing opacity
        // animates, while preparing transform cancels the seven transform animators.
        if (helper != null && properties != null && helper.duration > 0
                && (helper.names.contains(name) || helper.names.contains("all"))) {
            helper.animateNextWrite(properties);
        } else if (helper != null && properties != null) {
            for (Property<View, Float> property : properties) {
                helper.cancel(property);
            }
        }
    }

    private void cancel(Property<View, Float> property) {
        Animator animator = running.remove(property);
        if (animator != null) {
            animator.cancel();
        }
    }

    public static void prepareTransform(View view) {
        prepareProperty(view, "transform");
    }

    /**
     * Keeps the values before the write; once the write is done, puts them back and animates to
     * the values written. A property already waiting for that run keeps its first value and is
     * not queued again, so the run animates to the value written last.
     */
    private void animateNextWrite(Property<View, Float>[] properties) {
        final List<Property<View, Float>> queued = new ArrayList<Property<View, Float>>();
        for (Property<View, Float> property : properties) {
            // Cancelling first means the value read next is where the animation stopped, so the
            // new run starts from there.
            cancel(property);
            if (!waiting.containsKey(property)) {
                waiting.put(property, property.get(view));
                queued.add(property);
            }
        }
        if (queued.isEmpty()) {
            return;
        }
        // Posted so that it runs after the caller's synchronous write, which it then reads back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Property<View, Float> property : queued) {
                    float before = waiting.remove(property);
                    float after = property.get(view);
                    // A write that left the value unchanged starts nothing.
                    if (after != before) {
                        // For example, alpha 1 written to 0 animates from 1 to 0 over the
                        // duration, after the delay.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, before, after);
                        animator.setDuration(duration);
                        animator.setStartDelay(delay);
                        animator.setInterpolator(interpolator);
                        // Puts the old value back so the View shows it during the start delay
                        // instead of jumping to the new one.
                        property.set(view, before);
                        running.put(property, animator);
                        animator.start();
                    }
                }
            }
        });
    }
}
