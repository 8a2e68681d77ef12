/*
 * Tints a color toward a scrim whose strength grows with elevation, but only when the feature is
 * enabled and the color, made opaque, equals the configured target color. Any other color passes
 * through unchanged. The theme-reading constructor feeds the plain one, elevationFactor turns
 * elevation into a ratio, and blendScrim mixes with that ratio.
 */
package app.color;

import app.resources.layouts.b_2;

import android.content.Context;
import android.graphics.Color;

import theme.c_2;

/**
 * Helper class to apply themed scrim to a color.
 */
public class ColorScrim {
    /**
     * Math.round(255 * 0.02f) = Math.round(5.1) = 5, the alpha given to overlayColor in
     * blendScrim.
     */
    private static final int ROUNDED_FIVE = (int) Math.round(255 * 0.02f);
    private final boolean enabled;
    private final int scrimColor;
    private final int overlayColor;
    private final int targetColor;
    private final float density;

    public ColorScrim(Context context) {
        this(
                w6.b_2.b(context, b_2.r, false),
                c_2.b(context, b_2.q, Color.TRANSPARENT),
                c_2.b(context, b_2.p, Color.TRANSPARENT),
                c_2.b(context, b_2.n, Color.TRANSPARENT),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorScrim(
            boolean enabled, int scrimColor, int overlayColor, int targetColor, float density) {
        this.enabled = enabled;
        this.scrimColor = scrimColor;
        this.overlayColor = overlayColor;
        this.targetColor = targetColor;
        this.density = density;
    }

    private boolean hasTargetColor(int color) {
        int opaqueColor = i0.a_2.o(color, 0xFF);
        return opaqueColor == targetColor;
    }

    /**
     * Returns 0 for non-positive density or elevation, else (ln(1 + elevation/density) * 4.5 + 2)
     * / 100 capped at 1; density 2, elevation 8 gives about 0.092.
     */
    public float elevationFactor(float elevation) {
        return (density <= 0 || elevation <= 0)
                ? 0f
                : Math.min(((float) Math.log1p(elevation / density) * 4.5f + 2f) / 100f, 1f);
    }

    public int blendScrim(int color, float elevation) {
        float overlayAlphaRatio = elevationFactor(elevation);
        int opaqueColor = i0.a_2.o(color, 0xFF);
        int colorAlpha = Color.alpha(color);
        int scrimed = c_2.i(opaqueColor, scrimColor, overlayAlphaRatio);
        // The overlay is added only for a positive ratio and a non-transparent overlayColor; the
        // last step passes the input's own Color.alpha back in.
        if (overlayAlphaRatio > 0f && overlayColor != Color.TRANSPARENT) {
            scrimed = c_2.h(scrimed, i0.a_2.o(overlayColor, ROUNDED_FIVE));
        }
        return i0.a_2.o(scrimed, colorAlpha);
    }

    public int applyScrimIfNeeded(int color, float elevation) {
        // Colors are returned unchanged when disabled or when hasTargetColor fails.
        if (!enabled || !hasTargetColor(color)) {
            return color;
        }
        return blendScrim(color, elevation);
    }

    public int getScrimColor(float elevation) {
        return applyScrimIfNeeded(targetColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
