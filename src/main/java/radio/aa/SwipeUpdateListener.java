/*
 * Feeds each value of the swipe animator into DockViewFragment.onSwipeOffsetChanged, so the pages
 * track the animation frame by frame while the fragment has a view.
 */
package radio.aa;

import android.animation.ValueAnimator;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

/** Moves the cover-flow pages with the swipe animation (case 0). */
public final class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final DockViewFragment fragment;

    public SwipeUpdateListener(DockViewFragment fragment, int which) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (fragment.getView() != null) {
            // The cast needs a float animator; any other value type throws here.
            fragment.onSwipeOffsetChanged((Float) animation.getAnimatedValue());
        }
    }
}
