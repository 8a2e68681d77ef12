package radio.utils;

import android.content.res.Resources;

import androidx.core.graphics.ColorUtils;

/** Small drawing helpers of the custom views. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Density-independent pixels to pixels on this device. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** True for colours dark enough to need light text or tracks on them. */
    public static boolean isDarkColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
