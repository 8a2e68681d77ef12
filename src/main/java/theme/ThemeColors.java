/*
 * Static helpers that read colors from theme attributes and blend colors by alpha. Each resolver
 * gets a TypedValue from AttrResolver, and resolveTypedColor turns it into a color int: it loads
 * the referenced resource, or uses the inline data when there is none. Mixing and compositing go
 * through ColorAlphaUtils.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import content.ResourceResolver;
import graphics.ColorAlphaUtils;
import attrs.AttrResolver;

public class ThemeColors {

    /**
     * Scales the color's own alpha by alpha/255 with truncating division: an alpha of 200 with
     * alpha 128 gives 25600/255 = 100.
     */
    public static int scaleAlpha(int color, int alpha) {
        return ColorAlphaUtils.withAlpha(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int resolveColorAttr(Context context, int attr, int defColor) {
        final TypedValue typedValue = AttrResolver.resolveAttribute(context, attr);
        // An attribute that does not resolve yields defColor.
        return typedValue != null ? resolveTypedColor(context, typedValue) : defColor;
    }

    public static int resolveColorByName(Context context, int defType, String name) {
        final TypedValue typedValue = AttrResolver.resolveRequiredAttribute(context, defType, name);
        return resolveTypedColor(context, typedValue);
    }

    public static int resolveViewColor(View view, int attr) {
        final TypedValue typedValue = AttrResolver.resolveViewAttribute(view, attr);
        return resolveTypedColor(view.getContext(), typedValue);
    }

    public static int resolveViewColorOr(View view, int attr, int defColor) {
        return resolveColorAttr(view.getContext(), attr, defColor);
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        final TypedValue typedValue = AttrResolver.resolveAttribute(context, attr);
        if (typedValue == null) {
            return null;
        }
        if (typedValue.resourceId != 0) {
            return ResourceResolver.getColorStateList(context, typedValue.resourceId);
        }
        // Inline data of 0 gives null rather than a transparent list.
        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // A color value of 0 is never treated as light.
        return color != 0 && ColorAlphaUtils.luminance(color) > 0.5d;
    }

    public static int compositeColor(int baseColor, int overlayColor) {
        // The arguments are passed overlay first, so overlayColor is drawn over baseColor.
        return ColorAlphaUtils.composite(overlayColor, baseColor);
    }

    public static int mixColor(int baseColor, int overlayColor, float opacity) {
        // The overlay's alpha is scaled by opacity and rounded, so alpha 255 at 0.5 gives 128, and
        // the result is then composited over baseColor.
        return compositeColor(baseColor,
                ColorAlphaUtils.withAlpha(overlayColor, Math.round(Color.alpha(overlayColor) * opacity)));
    }

    public static int mixViewColors(View view, int baseAttr, int overlayAttr, float opacity) {
        return mixColor(resolveViewColor(view, baseAttr), resolveViewColor(view, overlayAttr), opacity);
    }

    private static int resolveTypedColor(Context context, TypedValue typedValue) {
        return typedValue.resourceId != 0
                ? ResourceResolver.getColor(context, typedValue.resourceId)
                : typedValue.data;
    }
}
