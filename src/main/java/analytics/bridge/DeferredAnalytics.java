/*
 * Gives callers an event logger and a callback handler right away, then swaps both for real ones
 * once the analytics connector is available. Until then, events go to the initial logger (a no-op
 * by default) and callbacks go to the initial handler. Callbacks added while buffering are also
 * recorded so they can be replayed later. On arrival, a listener is registered under the "clx"
 * origin, falling back to "crash". If that succeeds, the listener's two targets and this object's
 * handler and logger are replaced together under the object's lock.
 */
package analytics.bridge;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import connector.AnalyticsConnector;

import inject.Deferred;
import inject.Provider;

import logging.Logger;

import events.ConnectorEventLogger;
import events.EventLogger;
import events.ListenerHub;
import events.NoOpEventLogger;
import events.ThrottledEventLogger;

import handlers.AnalyticsCallback;
import handlers.AnalyticsHandler;
import handlers.BufferingHandler;

/**
 * Defers interacting with Firebase Analytics until it is available.
 */
public class DeferredAnalytics {

    private final Provider<AnalyticsConnector> analyticsProvider;
    /**
     * Callbacks added while the handler is still a BufferingHandler; they are copied into the real
     * hub when the connector arrives. Read and written only under this object's lock.
     */
    private final List<AnalyticsCallback> pendingListeners;

    /**
     * Volatile because the swap happens on whichever thread delivers the connector, while callers
     * read these fields from other threads.
     */
    private volatile AnalyticsHandler handler;
    private volatile EventLogger eventLogger;

    public DeferredAnalytics(Provider<AnalyticsConnector> analyticsProvider) {
        this(analyticsProvider, new BufferingHandler(), new NoOpEventLogger());
    }

    public DeferredAnalytics(
            Provider<AnalyticsConnector> analyticsProvider,
            AnalyticsHandler handler,
            EventLogger eventLogger) {
        this.analyticsProvider = analyticsProvider;
        this.handler = handler;
        this.pendingListeners = new ArrayList<>();
        this.eventLogger = eventLogger;
        // Subscribing last ensures every field is assigned before the availability callback can
        // run.
        subscribeToAnalytics();
    }

    private void subscribeToAnalytics() {
        analyticsProvider.whenAvailable(this::onAnalyticsAvailable);
    }

    private void forwardEvent(String name, Bundle params) {
        eventLogger.logEvent(name, params);
    }

    private void addListener(AnalyticsCallback callback) {
        // Holding the same lock as the swap makes the buffering check, the record and the add one
        // step. Each callback is either replayed into the real hub or added to it directly, never
        // lost between the two.
        synchronized (this) {
            if (handler instanceof BufferingHandler) {
                pendingListeners.add(callback);
            }
            handler.addCallback(callback);
        }
    }

    private void onAnalyticsAvailable(Deferred deferredConnector) {
        Logger.getInstance().info("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) deferredConnector.get();

        ConnectorEventLogger logger = new ConnectorEventLogger(connector);
        AnalyticsListener listener = new AnalyticsListener();
        AnalyticsConnector.ListenerRegistration registration =
                registerCrashlyticsListener(connector, listener);

        // With no registration, the buffering handler and initial logger stay in place for the
        // life of this object.
        if (registration == null) {
            Logger.getInstance()
                    .warn(
                            "Could not register Firebase Analytics listener; "
                                    + "a listener is already registered.");
        } else {
            Logger.getInstance().info("Registered Firebase Analytics listener.");
            ListenerHub realHandler = new ListenerHub();

            // From the swap on, events from getEventLogger and clx-origin events from the listener
            // both pass through this throttle, spaced at least 500 ms apart, before reaching the
            // connector.
            ThrottledEventLogger realLogger =
                    new ThrottledEventLogger(
                            logger,
                            500 /* minimumEventInterval */,
                            TimeUnit.MILLISECONDS /* minimumEventIntervalUnit */);

            // Replaying the pending callbacks and switching the fields under one lock keeps
            // addListener from seeing the old handler after replay has finished.
            synchronized (this) {
                for (AnalyticsCallback callback : pendingListeners) {
                    realHandler.addCallback(callback);
                }
                listener.setDefaultListener(realHandler);
                listener.setClxListener(realLogger);
                handler = realHandler;
                eventLogger = realLogger;
            }
        }
    }

    /**
     * Tries the "clx" origin first and "crash" second. It returns null only when both
     * registrations fail, and logs the update warning only when the fallback succeeds.
     */
    private static AnalyticsConnector.ListenerRegistration registerCrashlyticsListener(
            AnalyticsConnector connector, AnalyticsListener listener) {
        AnalyticsConnector.ListenerRegistration registration;
        registration = connector.register("clx", listener);

        if (registration == null) {
            Logger.getInstance()
                    .info("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.register("crash",
                    listener);
            if (registration != null) {
                Logger.getInstance().warn("A new version of the Google Analytics for Firebase SDK is "
                        + "now available. For improved performance and compatibility with "
                        + "Crashlytics, please update to the latest version.");
            }
        }

        return registration;
    }

    /**
     * Get an EventLogger that will log events to Firebase Analytics.
     *
     * @return an EventLogger.
     */
    public EventLogger getEventLogger() {
        // The lambda reads the volatile field on every call, so a logger handed out before the
        // connector arrives switches to the throttled logger after the swap.
        return (name, params) -> forwardEvent(name, params);
    }

    /**
     * Get an AnalyticsHandler that will handle listening for events from Firebase Analytics.
     *
     * @return an AnalyticsHandler.
     */
    public AnalyticsHandler getListener() {
        // Like getEventLogger, each call goes through addListener and reaches whichever handler is
        // current at that moment.
        return callback -> addListener(callback);
    }
}
