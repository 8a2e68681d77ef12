/*
 * Converts a pixel count to density-independent units by dividing by the system display density
 * and rounding, so 300 px at density 2.0 gives 150.
 */
package app.image;

import android.content.res.Resources;

import kotlin.math.MathKt;

public final class DimensionUtils {

    public static final DimensionUtils INSTANCE = new DimensionUtils();

    private DimensionUtils() {
    }

    public final int pxToDp(int i) {
        return MathKt.roundToInt(i / Resources.getSystem().getDisplayMetrics().density);
    }
}
