/*
 * Keeps a text label above a seek bar so it follows the current progress, and hides its container
 * when there is no usable remote media client. The constructor finds the label inside the
 * container and tints its background from a styled attribute. Each status, session, state and
 * progress callback reruns updateLabel, which sets the text, measures the label and moves it with
 * its left margin.
 */
package app.cast;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekPositionLabel extends MediaUiController {
    private final RelativeLayout container;
    private final TextView label;
    private final CastSeekBar seekBar;
    private final com.google.android.gms.cast.framework.media.uicontroller.b_2 uiController;

    public SeekPositionLabel(RelativeLayout container, CastSeekBar seekBar,
                             com.google.android.gms.cast.framework.media.uicontroller.b_2 uiController) {
        this.container = container;
        this.label = container.findViewById(castframework.Ids.seekLabel);
        this.seekBar = seekBar;
        this.uiController = uiController;
        // Reads the background colour resource from the label style; the id falls back to 0 when
        // the attribute is absent, and the array is recycled once the id has been read.
        TypedArray array = label.getContext().obtainStyledAttributes(null,
                castframework.Styleables.labelAttrs, castframework.Attrs.labelStyleAttr,
                castframework.Styles.labelStyle);
        int colorRes = array.getResourceId(castframework.Styleables.labelBackgroundColor, 0);
        array.recycle();
        int color = label.getContext().getResources().getColor(colorRes);
        // SRC_IN replaces the background's colour while keeping its shape and alpha.
        label.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    final void updateLabel() {
        RemoteMediaClient client = getRemoteMediaClient();
        // The label is hidden if there is no client, if client.q() is false, or if isSuppressed()
        // is true; GONE also removes the container from layout.
        if (client == null || !client.q() || isSuppressed()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // The text comes from uiController.l applied to the seek bar progress plus
        // uiController.e().
        label.setText(uiController.l(seekBar.getProgress() + uiController.e()));
        // The usable width is the track width inside the seek bar's left and right padding.
        int width = seekBar.getMeasuredWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // AT_MOST keeps the label no wider than the track, and an UNSPECIFIED height lets it take
        // its natural height; measuring must come before getMeasuredWidth is read.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        label.measure(widthSpec, heightSpec);
        int labelWidth = label.getMeasuredWidth();
        // Center the label over the progress position, clamped to the track bounds
        int leftMargin = (int) (((double) seekBar.getProgress()) / seekBar.getMaxProgress() * width)
                - labelWidth / 2;
        // Example: progress 100 of 100, width 400, label 60 gives 400 - 30 = 370; the lower clamp
        // keeps 370 and the upper clamp gives 400 - 60 = 340, so the label ends at the track edge.
        leftMargin = Math.max(0, leftMargin);
        leftMargin = Math.min(leftMargin, width - labelWidth);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) label.getLayoutParams();
        // The margin is written back through setLayoutParams so the new position takes effect in
        // the next layout.
        params.leftMargin = leftMargin;
        label.setLayoutParams(params);
    }

    @Override
    public final void onStatusUpdated() {
        updateLabel();
    }

    @Override
    public final void onSessionConnected(castframework.ConnectedSession session) {
        super.onSessionConnected(session);
        updateLabel();
    }

    @Override
    public final void onSessionEnded() {
        super.onSessionEnded();
        updateLabel();
    }

    @Override
    public final void onStateChanged(boolean state) {
        super.onStateChanged(state);
        updateLabel();
    }

    @Override
    public final void onProgressUpdated(long ms) {
        updateLabel();
    }
}
