/*
 * Creates the MediaRouter from the stored context on the first getRouter call and caches it in the
 * public router field. removeRouteCallback goes through getRouter, so it may create the router.
 */
package app.cast;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

public final class RouterHolder {
	private final Context context;
	public MediaRouter router;

	RouterHolder(Context context) {
		this.context = context;
	}

	public final MediaRouter getRouter() {
		if (router == null) {
			router = MediaRouter.h(context);
		}
		return router;
	}

	public final void removeRouteCallback(MediaRouter.a_2 callback) {
		MediaRouter existingRouter = getRouter();
		if (existingRouter != null) {
			existingRouter.removeCallback(callback);
		}
	}
}
