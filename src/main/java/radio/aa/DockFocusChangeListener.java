package radio.aa;

import android.view.View;
import android.view.ViewTreeObserver;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

/** A focus move (keys, remote) counts as a touch: the stations list stays shown (case 0). */
public final class DockFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    private final DockViewFragment fragment;

    public DockFocusChangeListener(DockViewFragment fragment, int which) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        fragment.resetHideStationsTimer();
    }
}
