package app.image;

import android.widget.RemoteViews;

public final class RemoteViewsHelper {

    public static final RemoteViewsHelper INSTANCE = new RemoteViewsHelper();

    private RemoteViewsHelper() {
    }

    /**
     * The method name is invoked by reflection on view viewId when the RemoteViews is applied.
     */
    public final void applyColorFilter(RemoteViews remoteViews, int viewId, int color) {
        remoteViews.setInt(viewId, "setColorFilter", color);
    }

    public final void applyMaxHeight(RemoteViews remoteViews, int viewId, int maxHeight) {
        remoteViews.setInt(viewId, "setMaxHeight", maxHeight);
    }

    public final void applyMaxWidth(RemoteViews remoteViews, int viewId, int maxWidth) {
        remoteViews.setInt(viewId, "setMaxWidth", maxWidth);
    }

    /**
     * singleLine true allows one line, false three.
     */
    public final void applyMaxLines(RemoteViews remoteViews, int viewId, boolean singleLine) {
        if (singleLine) {
            remoteViews.setInt(viewId, "setMaxLines", 1);
        } else {
            remoteViews.setInt(viewId, "setMaxLines", 3);
        }
    }
}
