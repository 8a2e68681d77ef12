/*
 * Unpacks each Analytics message into an event name and a parameter bundle, then hands the event
 * to one of two listeners chosen by the event's origin parameter. Both listeners are set after
 * construction, and events that reach an unset listener are dropped.
 */
package analytics.bridge;

import android.os.Bundle;

import java.util.Locale;

import connector.AnalyticsConnector;

import logging.Logger;

import events.EventListener;

/**
 * Receives Analytics messages and routes each event to the Crashlytics-origin listener
 * or to the default listener.
 */
class AnalyticsListener implements AnalyticsConnector.Listener {

    private EventListener defaultListener;
    private EventListener clxListener;

    /**
     * A null listener means no target has been set yet, so the event is dropped instead of
     * throwing.
     */
    private static void dispatch(EventListener listener, String name, Bundle params) {
        if (listener == null) {
            return;
        }
        listener.onEvent(name, params);
    }

    /**
     * Events whose "_o" parameter equals "clx" go to the Crashlytics-origin listener. Any other
     * value, including a missing one, goes to the default listener. Putting the constant first
     * keeps a null origin from throwing.
     */
    private void route(String name, Bundle params) {
        String origin = params.getString("_o");
        AnalyticsListener.dispatch(
                "clx".equals(origin)
                        ? clxListener
                        : defaultListener,
                name,
                params);
    }

    @Override
    public void onEvent(int messageCode, Bundle extras) {
        Logger.getInstance().debug(String.format(
                Locale.US,
                "Analytics listener received message. ID: %d, Extras: %s",
                messageCode,
                extras));
        // Messages without extras or without a name have nothing to route and are ignored. A
        // missing params bundle becomes an empty one, so route can read it without a null check.
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        if (name == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        route(name, params);
    }

    public void setDefaultListener(EventListener listener) {
        this.defaultListener = listener;
    }

    public void setClxListener(EventListener listener) {
        this.clxListener = listener;
    }
}
