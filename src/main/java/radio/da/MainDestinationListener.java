/*
 * On each navigation change, sets the toolbar and container visibility, the top-padding flag and
 * the title with the current pro state, then recomputes the content padding.
 */
package radio.da;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.garrorel.radioapp.ui.main_view.MainActivity;
import com.garrorel.recordradio.R;

/** MainActivity's frame per screen: dock mode is fullscreen, the others get the toolbar with their title. */
public final class MainDestinationListener implements NavController.OnDestinationChangedListener {
    private final MainActivity activity;

    public MainDestinationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        boolean fullscreen = destination.getId() == R.id.dockView;
        activity.getBinding().toolbar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        activity.getBinding().container.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        activity.applyTopPadding = !fullscreen;
        // A destination without a label produces the title "null", because String.valueOf turns a
        // null CharSequence into that text.
        activity.setToolbarTitle(String.valueOf(destination.getLabel()), activity.v());
        // Padding is recomputed last, after the visibility and the flag above are set.
        activity.updateContentPadding();
    }
}
