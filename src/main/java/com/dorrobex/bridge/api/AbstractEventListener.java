/*
 * Turns each EventCenter callback into a ValueEvent carrying the name, data, origin and the
 * source's extra field, then hands it to the subclass's dispatchEvent.
 */
package com.dorrobex.bridge.api;

import com.dorrobex.core.event.EventCenter;

public abstract class AbstractEventListener implements EventCenter.EventListener {

    @Override
    public void onEvent(EventCenter.EventSource eventSource, String name, String data, int from) {
        dispatchEvent(new ValueEvent(
                name,
                data,
                from,
                eventSource.extra
        ));
    }

    /**
     * 代理给实现者
     */
    public abstract void dispatchEvent(ValueEvent event);

}
