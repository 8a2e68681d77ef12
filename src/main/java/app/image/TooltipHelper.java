/*
 * Shows a tooltip anchored to a view and counts in shared preferences, per id, how many times each
 * one has appeared, so a non-overlay tooltip appears only once per id. The builder is set up
 * through the single-letter methods of the tooltip library.
 */
package app.image;

import android.content.Context;
import android.view.View;

import it.sephiroth.android.library.tooltip.Tooltip;

import prefs.PreferencesProvider;
import res.TooltipGravity;

public class TooltipHelper {
    public static void show(Context context, int id, View anchor, String message, Tooltip.c_2 position, boolean overlay) {
        // Overlay tooltips appear with no delay, others after 1000 ms, and both stay up for 15000
        // ms.
        showIfNotShownBefore(context, id, anchor, message, position, overlay, overlay ? 0 : 1000, 15000);
    }

    public static void showIfNotShownBefore(Context context, int id, View anchor, String message, Tooltip.c_2 position, boolean overlay, int deplayShow, int diplayTime) {
        // The counter key carries the tooltip id, so each id is tracked on its own, and a missing
        // key counts as 0.
        int hasShown = PreferencesProvider.getPreferences().getInt("pref_tooltip_shown1_" + id, 0);
        // The overlay flag bypasses the counter, so overlay tooltips are shown on every call.
        if (hasShown < 1 || overlay) {
            Tooltip.b(context, id);
            Tooltip.Builder builder = new Tooltip.Builder(id);
            Tooltip.Builder anchoredBuilder = builder.a(anchor, position);
            Tooltip.b_2 closePolicy = new Tooltip.b_2()
                    .d(true, true)
                    .e(false, false);
            Tooltip.a(context, anchoredBuilder.c(closePolicy, diplayTime)
                    .f(message)
                    .h(true)
                    .e(deplayShow)
                    .d(300L)
                    .i(true)
                    .j(TooltipGravity.DEFAULT)
                    .b()).a();

            // The counter still goes up for overlay shows; apply() writes it asynchronously.
            hasShown += 1;
            PreferencesProvider.getPreferences().edit().putInt("pref_tooltip_shown1_" + id, hasShown).apply();
        }
    }
}
