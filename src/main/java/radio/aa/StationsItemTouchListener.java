package radio.aa;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

/** A touch on the stations list keeps it shown for another 2 s; the list still gets the touch (case 0). */
public final class StationsItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final DockViewFragment fragment;

    public StationsItemTouchListener(int which, DockViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        fragment.resetHideStationsTimer();
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
