/*
 * Wraps a network connectivity monitor and reports whether the device is connected. The
 * constructor builds the monitor on a three-thread pool wrapped by
 * ExecutorDecorators.listeningDecorator, creates a logger, and starts the monitor before
 * returning.
 */
package app.cast;

import android.content.Context;

import java.util.concurrent.Executors;

import logging.CastLogger;

public final class BaseNetUtils {
    protected final CastLogger logger;
    protected final ConnectivityMonitor manager;

    public BaseNetUtils(Context context) {
        this.manager = new NetworkConnectivityMonitor(context,
                ExecutorDecorators.listeningDecorator(Executors.newFixedThreadPool(3)));
        this.logger = new CastLogger("BaseNetUtils");
        // The monitor is started here, so it is already running when the object is handed out.
        this.manager.start();
    }

    public final boolean isConnected() {
        // Returns true only when a monitor exists and it reports a connection; otherwise returns
        // false.
        if (manager != null && manager.isConnected()) {
            return true;
        }
        return false;
    }
}
