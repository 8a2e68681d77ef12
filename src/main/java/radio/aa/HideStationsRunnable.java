package radio.aa;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

/** Fades the dock's stations list (case 1, posted 2 s after the last touch). */
public final class HideStationsRunnable implements Runnable {
    private final DockViewFragment fragment;

    public HideStationsRunnable(DockViewFragment fragment, int which) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setStationsVisible(false, true);
    }
}
