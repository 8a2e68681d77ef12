package radio.tooltip;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import radio.prefs.Prefs;

/**
 * Tooltips: a text in a popup beside its anchor, shown once per text (its hash is the id) unless forced, closed
 * by a tap, by dismiss(id) or, for a hint, after its duration.
 */
public final class TooltipHelper {
    private static final Map<Integer, PopupWindow> shown = new HashMap<>();

    private TooltipHelper() {
    }

    public static void showTooltip(Context context, View anchor, String text, TooltipPosition position, boolean force) {
        showTooltip(context, anchor, text, position, force, 48);
    }

    /** offsetDp moves the tooltip that far away from the anchor. */
    public static void showTooltip(Context context, View anchor, String text, TooltipPosition position, boolean force,
            int offsetDp) {
        showHint(context, anchor, text, position, force, offsetDp, 0);
    }

    /** As showTooltip; a durationMs above 0 closes it after that time. */
    public static void showHint(Context context, View anchor, String text, TooltipPosition position, boolean force,
            int offsetDp, long durationMs) {
        int id = text.hashCode();
        SharedPreferences prefs = Prefs.preferences;
        String key = "pref_tooltip_shown1_" + id;
        if (!force && prefs.getInt(key, 0) > 0) {
            return;
        }
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        // posted: the anchor may not be attached or laid out yet
        anchor.post(() -> {
            if (anchor.getWindowToken() == null) {
                return;
            }
            dismiss(context, id);
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xE0303030);
            int density = Math.round(context.getResources().getDisplayMetrics().density);
            view.setPadding(12 * density, 8 * density, 12 * density, 8 * density);
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            view.setOnClickListener(v -> dismiss(context, id));
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int offset = offsetDp * density;
            int x = (anchor.getWidth() - view.getMeasuredWidth()) / 2;
            int y;
            switch (position) {
                case TOP: y = -anchor.getHeight() - view.getMeasuredHeight() - offset; break;
                case BOTTOM: y = offset; break;
                case RIGHT: x = anchor.getWidth() + offset; y = -(anchor.getHeight() + view.getMeasuredHeight()) / 2; break;
                default: y = -(anchor.getHeight() + view.getMeasuredHeight()) / 2;
            }
            popup.showAsDropDown(anchor, x, y, Gravity.START);
            shown.put(id, popup);
            if (durationMs > 0) {
                view.postDelayed(() -> dismiss(context, id), durationMs);
            }
        });
    }

    /** Closes the tooltip whose id (its text's hash) is given, if it shows. */
    public static void dismiss(Context context, int id) {
        PopupWindow popup = shown.remove(id);
        if (popup != null) {
            popup.dismiss();
        }
    }

    public static void removeAll() {
        for (PopupWindow popup : shown.values()) {
            popup.dismiss();
        }
        shown.clear();
    }
}
