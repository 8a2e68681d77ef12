package app.image;

import android.widget.RemoteViews;

public final class RemoteViewsHelper {

    public static final RemoteViewsHelper INSTANCE = new RemoteViewsHelper();

    private RemoteViewsHelper() {
    }

    /**
     * The method name is invoked by reflection on view i when the RemoteViews is applied.
     */
    public final void applyColorFilter(RemoteViews remoteViews, int i, int i2) {
        remoteViews.setInt(i, "setColorFilter", i2);
    }

    public final void applyMaxHeight(RemoteViews remoteViews, int i, int i2) {
        remoteViews.setInt(i, "setMaxHeight", i2);
    }

    public final void applyMaxWidth(RemoteViews remoteViews, int i, int i2) {
        remoteViews.setInt(i, "setMaxWidth", i2);
    }

    /**
     * z true allows one line, false three.
     */
    public final void applyMaxLines(RemoteViews remoteViews, int i, boolean z) {
        if (z) {
            remoteViews.setInt(i, "setMaxLines", 1);
        } else {
            remoteViews.setInt(i, "setMaxLines", 3);
        }
    }
}
