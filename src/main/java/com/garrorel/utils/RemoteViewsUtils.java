/*
 * Singleton wrappers that set an int property on a view inside RemoteViews by naming the view's
 * setter, which is then applied when the remote layout is rendered.
 */
package com.garrorel.utils;

import android.widget.RemoteViews;

public final class RemoteViewsUtils {

    public static final RemoteViewsUtils INSTANCE = new RemoteViewsUtils();

    private RemoteViewsUtils() {
    }

    public final void setImageTint(RemoteViews rv, int view, int color) {
        rv.setInt(view, "setColorFilter", color);
    }

    public final void setImageViewMaxHeight(RemoteViews rv, int viewId, int maxHeight) {
        rv.setInt(viewId, "setMaxHeight", maxHeight);
    }

    public final void setImageViewMaxWidth(RemoteViews rv, int viewId, int maxWidth) {
        rv.setInt(viewId, "setMaxWidth", maxWidth);
    }

    public final void setSingleLine(RemoteViews rv, int viewId, boolean singeLine) {
        // True limits the text to one line; false allows up to three.
        if(singeLine) {
            rv.setInt(viewId, "setMaxLines", 1);
        } else {
            rv.setInt(viewId, "setMaxLines", 3);
        }
    }
}
