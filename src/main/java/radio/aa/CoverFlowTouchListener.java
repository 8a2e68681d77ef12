package radio.aa;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

/**
 * The swipe on the cover-flow (case 0): the pages follow the finger; let go a quarter of the width or more away,
 * they turn on to the next station (to the left) or the previous one (to the right), else back. A touch that
 * does not move is a click.
 */
public final class CoverFlowTouchListener implements View.OnTouchListener {
    /** The part of the width a swipe must cover to change the station. */
    public static final float SWIPE_THRESHOLD = 0.25f;

    private final DockViewFragment fragment;

    public CoverFlowTouchListener(int which, DockViewFragment fragment) {
        this.fragment = fragment;
    }

    /** The pages' offset for a finger moved by dx over a width: -1 (a full width left) to 1. */
    public static float swipeOffset(float dx, float width) {
        return Math.max(-1.0f, Math.min(1.0f, dx / Math.max(width, 1.0f)));
    }

    /** Whether a swipe let go at this offset changes the station; true for a left swipe (the next one). */
    public static Boolean swipeResult(float offset) {
        if (Math.abs(offset) < SWIPE_THRESHOLD) {
            return null;
        }
        return offset < 0.0f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float dx = event.getRawX() - fragment.touchStartX;
        float dy = event.getRawY() - fragment.touchStartY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.touchStartX = event.getRawX();
                fragment.touchStartY = event.getRawY();
                fragment.isSwiping = false;
                fragment.animateDockScale(true);
                if (fragment.artworkJob != null) {
                    fragment.artworkJob.cancel(null);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!fragment.isSwiping && Math.abs(dx) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(dy)) {
                    fragment.isSwiping = true;
                }
                if (fragment.isSwiping) {
                    fragment.onSwipeOffsetChanged(swipeOffset(dx, view.getWidth()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.animateDockScale(false);
                if (fragment.isSwiping) {
                    fragment.isSwiping = false;
                    Boolean left = swipeResult(fragment.swipeOffset);
                    fragment.resetCoverflow();
                    if (left != null) {
                        fragment.animateSwipe(left);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                fragment.resumeIdleAnimation();
                return true;
            default:
                return false;
        }
    }
}
