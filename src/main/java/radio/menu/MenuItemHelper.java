package radio.menu;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorel.recordradio.R;

import kotlin.jvm.functions.Function1;

/** Toolbar menu items with a badge: the item's icon (R.id.actionIcon) with a small text over its corner. */
public final class MenuItemHelper {

    private MenuItemHelper() {
    }

    /** Shows iconRes with badge (none when null); a tap on the item goes to onClick. */
    public static void setBadge(MenuItem item, int iconRes, String badge, Function1<? super MenuItem, Boolean> onClick) {
        if (item.getActionView() == null || item.getActionView().findViewById(R.id.actionIcon) == null) {
            item.setActionView(R.layout.menu_item_badge);
        }
        View view = item.getActionView();
        ((ImageView) view.findViewById(R.id.actionIcon)).setImageResource(iconRes);
        TextView badgeView = view.findViewById(R.id.badge);
        badgeView.setText(badge);
        badgeView.setVisibility(badge == null ? View.GONE : View.VISIBLE);
        view.setContentDescription(item.getTitle());
        view.setOnClickListener(v -> onClick.invoke(item));
    }
}
