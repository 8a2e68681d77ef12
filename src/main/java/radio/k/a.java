package radio.k;

import android.content.Context;

/** Drive sync scheduling. */
public final class a {
    private a() {
    }

    /** Schedules the sync worker after delayMs; the Drive sync issue fills this in. */
    public static void j(Context context, long delayMs) {
    }
}
