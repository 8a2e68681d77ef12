/*
 * Finishes a cover-flow swipe in the dock screen. A cancel sets the shared flag, and only an end
 * that was not cancelled clears the fragment's animator, plays the swiped-to station and resets
 * the cover flow.
 */
package radio.aa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

import kotlin.jvm.internal.Ref;

/** The end of a swipe animation (case 0): the station swiped to plays, unless the animation was cancelled. */
public final class SwipeEndListener extends AnimatorListenerAdapter {
    /**
     * The flag lives in a Ref wrapper shared with the code that built the animator. This matters
     * because Animator calls onAnimationEnd after onAnimationCancel as well, and the flag lets the
     * end callback tell the two apart.
     */
    private final Ref.BooleanRef cancelled;
    private final DockViewFragment fragment;
    private final DockStation station;

    public SwipeEndListener(Ref.BooleanRef cancelled, DockViewFragment fragment, boolean isLeftSwipe, int direction,
            DockStation station, int which) {
        this.cancelled = cancelled;
        this.fragment = fragment;
        this.station = station;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled.element = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled.element) {
            return;
        }
        fragment.swipeAnimator = null;
        DockClickListener.playStation(fragment, station.id);
        // The reset needs the view, so it is skipped once the fragment's view is gone, while the
        // station still plays.
        if (fragment.getView() != null) {
            fragment.resetCoverflow();
        }
    }
}
