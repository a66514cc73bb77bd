/*
 * Keeps one Android Handler per EventType in a lazily created shared map. Registering a type again
 * replaces the earlier handler, and lookups for unregistered types return null.
 */
package com.galvirix.qmsdkplugin.logic;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {

    private static HandlerRegistry instance;

    /**
     * The constructor is public, so an instance made directly has its own map, separate from the
     * one getInstance returns.
     */
    public HandlerRegistry() {
        handlers = new HashMap<EventType, Handler>();
    }

    public static HandlerRegistry getInstance() {
        // Lazy creation has no locking; the shared instance comes into being on the first call.
        if (instance == null) {
            instance = new HandlerRegistry();
        }
        return instance;
    }

    private Map<EventType, Handler> handlers;

    public void register(EventType type, Handler handler) {
        Handler obj = handlers.get(type);
        // Removing first gives the same end state as put alone: the new handler replaces the old
        // one.
        if (obj != null) {
            handlers.remove(type);
        }
        handlers.put(type, handler);
    }

    public Handler getHandler(EventType type) {
        Handler handler = null;
        if (handlers != null && handlers.containsKey(type)) {
            handler = handlers.get(type);
        }
        return handler;
    }

    public void unregister(EventType type) {
        handlers.remove(type);
    }

    public void clear() {
        handlers.clear();
    }

}
