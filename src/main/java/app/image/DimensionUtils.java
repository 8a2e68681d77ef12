package app.image;

import android.content.res.Resources;

import uf.a_2;

public final class DimensionUtils {

    public static final DimensionUtils INSTANCE = new DimensionUtils();

    private DimensionUtils() {
    }

    /**
     * Uses the system display density rather than a per-context one.
     */
    public final int pxToDp(int i) {
        return a_2.c(i / Resources.getSystem().getDisplayMetrics().density);
    }
}
