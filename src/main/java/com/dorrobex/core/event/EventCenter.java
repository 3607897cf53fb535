/*
 * Fans each event out to every listener added so far, in the order they were added. The call runs
 * on the caller's thread.
 */
package com.dorrobex.core.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event sent through it to every registered listener.
 */
public class EventCenter {

    public interface EventListener {
        void onEvent(EventSource eventSource, String name, String data, int from);
    }

    /**
     * Where an event comes from, with whatever extra the source attaches.
     */
    public static class EventSource {
        public final Object extra;

        public EventSource(Object extra) {
            this.extra = extra;
        }
    }

    /**
     * The copy-on-write list lets listeners be added while sendEvent is looping. A running send
     * goes over the list as it was when the loop began.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public void sendEvent(EventSource source, String name, String data, int from) {
        // There is no catch here, so an exception from one listener stops the listeners after it
        // and reaches the sender.
        for (EventListener listener : listeners) {
            listener.onEvent(source, name, data, from);
        }
    }
}
