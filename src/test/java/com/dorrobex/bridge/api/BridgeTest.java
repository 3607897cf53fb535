/*
 * Checks that AbstractBridge sends each engine-facing call to the matching typed method with its
 * arguments unchanged, and that EventCenter delivers events as ValueEvent objects. RecordingBridge
 * logs every typed call in order and answers with the call's name or with a fixed result object.
 * One test can therefore compare both the returned values and the whole call sequence.
 */
package com.dorrobex.bridge.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorrobex.core.PropertyMap;
import com.dorrobex.core.event.EventCenter;
import com.dorrobex.core.module.api.ModuleBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /** Records each typed call and answers with its own name. */
    static class RecordingBridge extends AbstractBridge {
        /**
         * One entry per call, method name first, in the order the calls happen.
         */
        final List<List<Object>> calls = new ArrayList<>();
        /**
         * Fixed instances let assertSame show that wrapStyle and wrapEditor hand back exactly what
         * the typed method returned.
         */
        final StyleResult style = new StyleResult() { };
        final EditorResult editor = new EditorResult() { };

        /**
         * Logs the varargs as a list and returns its first element, the method name.
         */
        private Object record(Object... call) {
            calls.add(Arrays.asList(call));
            return call[0];
        }

        @Override public StyleResult createStyle(ScriptArgs args) { record("createStyle", args); return style; }
        @Override public Object getIndexed(int index, ScriptArgs args) { return record("getIndexed", index, args); }
        @Override public Object getPairWithArgs(String value, String target, ScriptArgs args) { return record("getPairWithArgs", value, target, args); }
        @Override public EditorResult createEditor(ScriptArgs args) { record("createEditor", args); return editor; }
        @Override public Object fetchByIndex(int index) { return record("fetchByIndex", index); }
        @Override public Object fetchValue(String key) { return record("fetchValue", key); }
        @Override public void storeValue(String key, Object value, boolean append) { record("storeValue", key, value, append); }
        @Override public Object fetchPair(String source, String target) { return record("fetchPair", source, target); }
        @Override public void storePair(String source, String target) { record("storePair", source, target); }
    }

    @Test
    public void engineCallsReachTheTypedMethods() {
        RecordingBridge recording = new RecordingBridge();
        // Calls go through the ModuleBridge type, so the AbstractBridge routing is exercised
        // rather than the overrides directly.
        ModuleBridge bridge = recording;
        ScriptArgs args = new ScriptArgs();

        assertSame(recording.style, bridge.wrapStyle(args));
        assertEquals("fetchByIndex", bridge.getByIndex(3));
        assertEquals("getIndexed", bridge.getIndexedValue(4, args));
        assertEquals("fetchValue", bridge.getValue("k"));
        assertEquals("fetchPair", bridge.getPair("a", "b"));
        assertEquals("getPairWithArgs", bridge.getPairWith("c", "d", args));
        // The int 7 is boxed to an Integer that equals the 7 in the expected list.
        bridge.setValue("key", 7, true);
        assertSame(recording.editor, bridge.wrapEditor(args));
        bridge.setPair("e", "f");

        // The full ordered list proves each engine call produced exactly one typed call.
        assertEquals(Arrays.asList(
                Arrays.asList("createStyle", args),
                Arrays.asList("fetchByIndex", 3),
                Arrays.asList("getIndexed", 4, args),
                Arrays.asList("fetchValue", "k"),
                Arrays.asList("fetchPair", "a", "b"),
                Arrays.asList("getPairWithArgs", "c", "d", args),
                Arrays.asList("storeValue", "key", 7, true),
                Arrays.asList("createEditor", args),
                Arrays.asList("storePair", "e", "f")), recording.calls);
    }

    @Test(expected = ClassCastException.class)
    public void aPlainPropertyMapIsRefused() {
        ModuleBridge bridge = new RecordingBridge();
        // A plain PropertyMap, where the other test passes ScriptArgs, is expected to fail with
        // ClassCastException.
        bridge.wrapStyle(new PropertyMap());
    }

    @Test
    public void eventsReachRegisteredListenersAsValueEvents() {
        List<ValueEvent> events = new ArrayList<>();
        EventCenter center = new EventCenter();
        center.addEventListener(new AbstractEventListener() {
            @Override
            public void dispatchEvent(ValueEvent event) {
                events.add(event);
            }
        });

        // The source id, name, data and sender number come out as extra, name, data and from on
        // the event.
        center.sendEvent(new EventCenter.EventSource("frame-1"), "tap", "{\"x\":1}", 2);

        assertEquals(1, events.size());
        ValueEvent event = events.get(0);
        assertEquals("tap", event.getName());
        assertEquals("{\"x\":1}", event.getData());
        assertEquals(2, event.getFrom());
        assertEquals("frame-1", event.getExtra());
    }
}
