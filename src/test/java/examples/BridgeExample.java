/*
 * Exercises a bridge only from the calling side: the test holds KeepingBridge as a ModuleBridge,
 * calls it and prints each answer. KeepingBridge keeps its state in three in-memory collections
 * that its store, fetch and get overrides share, so what a later read returns depends on the
 * earlier writes and their append flags. The second half registers an anonymous listener on a new
 * EventCenter and sends it one scroll event.
 */
package examples;

import com.dorrobex.bridge.api.AbstractBridge;
import com.dorrobex.bridge.api.AbstractEventListener;
import com.dorrobex.bridge.api.EditorResult;
import com.dorrobex.bridge.api.ScriptArgs;
import com.dorrobex.bridge.api.StyleResult;
import com.dorrobex.bridge.api.ValueEvent;
import com.dorrobex.core.event.EventCenter;
import com.dorrobex.core.module.api.ModuleBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the engine's part: calls a bridge through ModuleBridge with ScriptArgs, and sends an event
 * through the EventCenter to a registered listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

    /** Keeps values (appending when asked) and pairs. */
    static class KeepingBridge extends AbstractBridge {
        /**
         * Positional store read by index in fetchByIndex and getIndexed; storeValue clears it
         * unless append is true, so it holds the last non-appended value followed by any appended
         * after it.
         */
        private final List<Object> values = new ArrayList<>();
        /**
         * Keyed store written on every storeValue and never cleared, so a key keeps its value even
         * after values has been reset.
         */
        private final Map<String, Object> byKey = new HashMap<>();
        /**
         * One target per source; storing the same source again replaces its target.
         */
        private final Map<String, String> pairs = new HashMap<>();

        @Override
        public StyleResult createStyle(ScriptArgs scriptArgs) {
            // Both factories return anonymous results whose only behaviour is a toString naming
            // the result type followed by the args, so printing one shows what the script passed.
            return new StyleResult() {
                @Override
                public String toString() {
                    return "StyleResult" + scriptArgs;
                }
            };
        }

        @Override
        public EditorResult createEditor(ScriptArgs scriptArgs) {
            return new EditorResult() {
                @Override
                public String toString() {
                    return "EditorResult" + scriptArgs;
                }
            };
        }

        @Override
        public Object getIndexed(int index, ScriptArgs scriptArgs) {
            // values.get throws IndexOutOfBoundsException for an index outside the list; a stored
            // 480 with unit px gives "480 px".
            return values.get(index) + " " + scriptArgs.getString("unit");
        }

        @Override
        public Object getPairWithArgs(String value, String target, ScriptArgs scriptArgs) {
            // An unknown value prints as value->null rather than failing, because HashMap.get
            // returns null and string concatenation renders it as null.
            return value + "->" + pairs.get(value) + " (" + target + ", " + scriptArgs + ")";
        }

        @Override
        public Object fetchByIndex(int index) {
            return values.get(index);
        }

        @Override
        public Object fetchValue(String key) {
            return byKey.get(key);
        }

        @Override
        public void storeValue(String key, Object value, boolean append) {
            // Without append the list is reset first: storing 320, then appending 480, leaves
            // [320, 480]; storing 320 again without append leaves [320].
            if (!append) {
                values.clear();
            }
            values.add(value);
            byKey.put(key, value);
        }

        @Override
        public Object fetchPair(String source, String target) {
            // Answers whether target is the one stored for source; equals is called on target, so
            // a null target throws, while an unknown source just gives false.
            return target.equals(pairs.get(source));
        }

        @Override
        public void storePair(String source, String target) {
            pairs.put(source, target);
        }
    }

    @Test
    public void callAndListen() {
        ModuleBridge bridge = new KeepingBridge();
        ScriptArgs args = new ScriptArgs();
        args.put("unit", "px");

        bridge.setValue("width", 320, false);
        bridge.setValue("height", 480, true);
        bridge.setPair("home", "settings");
        System.out.println("getValue(height) = " + bridge.getValue("height"));
        System.out.println("getByIndex(0) = " + bridge.getByIndex(0));
        System.out.println("getIndexedValue(1) = " + bridge.getIndexedValue(1, args));
        System.out.println("getPair(home, settings) = " + bridge.getPair("home", "settings"));
        System.out.println("getPairWith(home, main) = " + bridge.getPairWith("home", "main", args));
        System.out.println("wrapStyle = " + bridge.wrapStyle(args));
        System.out.println("wrapEditor = " + bridge.wrapEditor(args));

        EventCenter center = new EventCenter();
        center.addEventListener(new AbstractEventListener() {
            @Override
            public void dispatchEvent(ValueEvent event) {
                System.out.println("event: " + event);
            }
        });
        // The payload goes over as a JSON string, not a parsed object.
        center.sendEvent(new EventCenter.EventSource("frame-1"), "scroll", "{\"y\":120}", 1);
    }
}
