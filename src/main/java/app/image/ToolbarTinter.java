/*
 * Tints a toolbar's overflow and navigation icons, its title and subtitle, and the icons of its
 * direct ImageButton children and ActionMenuView items with one color in MULTIPLY mode. Only
 * direct children of the toolbar, and children of an ActionMenuView among them, are visited.
 */
package app.image;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class ToolbarTinter {
    public static void tintToolbar(Toolbar toolbar, int colorToSet) {
        // The null checks let the icons be tinted only when the toolbar actually has them set.
        if (toolbar.getOverflowIcon() != null)
            toolbar.getOverflowIcon().setColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);

        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);

        toolbar.setTitleTextColor(colorToSet);
        toolbar.setSubtitleTextColor(colorToSet);

        // One filter object is shared by every child drawable tinted below.
        final PorterDuffColorFilter filter = new PorterDuffColorFilter(colorToSet, PorterDuff.Mode.MULTIPLY);

        int childCount = toolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {

            final View childView = toolbar.getChildAt(i);

            if (childView instanceof ImageButton) {
                ((ImageButton) childView).getDrawable().setColorFilter(filter);
            }

            if (childView instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) childView).getChildCount(); j++) {
                    final View innerView = ((ActionMenuView) childView).getChildAt(j);

                    if (innerView instanceof ActionMenuItemView) {
                        // getCompoundDrawables() always returns four slots (left, top, right,
                        // bottom), and the null check skips the empty ones.
                        for (int k = 0; k < ((ActionMenuItemView) innerView).getCompoundDrawables().length; k++) {
                            if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {

                                // The anonymous Runnable may only capture effectively final
                                // locals, so the loop index is copied into J.
                                final int J = k;
                                // Tinting is posted to the item's message queue, so it runs after
                                // the current pass instead of inside this loop.
                                innerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ActionMenuItemView) innerView).getCompoundDrawables()[J].setColorFilter(filter);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }
}
