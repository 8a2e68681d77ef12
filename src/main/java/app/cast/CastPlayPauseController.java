package app.cast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import castframework.SessionHandle;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * A cast button controller that handles play / pause functionality.
 */
public final class CastPlayPauseController extends uicontroller.MediaUiController {
	private final String playingDescription;
	private final String stoppedDescription;
	private final String loadingDescription;
	private final ImageView imageView;
	private final boolean hideOnIdle;
	private final Drawable playingDrawable;
	private final Drawable stoppedDrawable;
	private final Drawable loadingDrawable;
	private final View container;
	private boolean wasAccessibilityFocused = false;

	/**
	 * Builds an instance.
	 *
	 * @param imageView     The image view.
	 * @param context       The context.
	 * @param playingDrawable The play drawable.
	 * @param stoppedDrawable The pause drawable.
	 * @param loadingDrawable An optional alternative to {@code stoppedDrawable}; when null,
	 *                      {@code stoppedDrawable} is used instead.
	 * @param container     An optional view that is shown while the image view is waiting and is
	 *                      set to {@link View#GONE} whenever an image is shown.
	 * @param hideOnIdle    Whether the image view is made {@link View#INVISIBLE} rather than
	 *                      {@link View#VISIBLE} while the container is shown.
	 */
	public CastPlayPauseController(
			ImageView imageView,
			Context context,
			Drawable playingDrawable,
			Drawable stoppedDrawable,
			Drawable loadingDrawable,
			View container,
			boolean hideOnIdle) {
		this.imageView = imageView;
		this.playingDrawable = playingDrawable;
		this.stoppedDrawable = stoppedDrawable;
		this.loadingDrawable = loadingDrawable != null ? loadingDrawable : stoppedDrawable;
		this.stoppedDescription = context.getString(castframework.StringRes.stoppedDescription);
		this.playingDescription = context.getString(castframework.StringRes.playingDescription);
		this.loadingDescription = context.getString(castframework.StringRes.loadingDescription);
		this.container = container;
		this.hideOnIdle = hideOnIdle;
		imageView.setEnabled(false);
	}

	@Override
	public void onMediaStatusUpdated() {
		updateFromRemoteState();
	}

	@Override
	public void onSendingRemoteMediaRequest() {
		updateVisibility(true);
	}

	@Override
	public void onSessionConnected(SessionHandle session) {
		super.onSessionConnected(session);
		updateFromRemoteState();
	}

	@Override
	public void onSessionEnded() {
		imageView.setEnabled(false);
		super.onSessionEnded();
	}

	private void updateFromRemoteState() {
		RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
		if (remoteMediaClient == null || !remoteMediaClient.q()) {
			imageView.setEnabled(false);
		} else if (remoteMediaClient.v()) {
			if (remoteMediaClient.s()) {
				updateImage(loadingDrawable, loadingDescription);
			} else {
				updateImage(stoppedDrawable, playingDescription);
			}
		} else if (remoteMediaClient.r()) {
			updateVisibility(false);
		} else if (remoteMediaClient.u()) {
			updateImage(playingDrawable, stoppedDescription);
		} else if (remoteMediaClient.t()) {
			updateVisibility(true);
		}
	}

	private void updateImage(Drawable drawable, String contentDescription) {
		boolean drawableChanged = !drawable.equals(imageView.getDrawable());
		imageView.setImageDrawable(drawable);
		imageView.setContentDescription(contentDescription);
		imageView.setVisibility(View.VISIBLE);
		imageView.setEnabled(true);
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		if (drawableChanged && wasAccessibilityFocused) {
			// Re-send the focus event when the drawable changed.
			imageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void updateVisibility(boolean isIdle) {
		if (platform.PlatformCheck.isAtLeastLollipop()) {
			wasAccessibilityFocused = imageView.isAccessibilityFocused();
		}
		if (container != null) {
			container.setVisibility(View.VISIBLE);
			if (wasAccessibilityFocused) {
				container.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}
		imageView.setVisibility(hideOnIdle ? View.INVISIBLE : View.VISIBLE);
		imageView.setEnabled(!isIdle);
	}
}
