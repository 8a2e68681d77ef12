/*
 * Draws a home-screen radio widget from the latest player status and wires its buttons to the
 * radio service and its root to the main activity. A status broadcast reaches onReceive with a
 * parcelable extra, which is kept in a static field shared by every receiver instance. Every
 * redraw path (status broadcast, onUpdate, options change) goes through updateWidgets. It builds
 * one RemoteViews, sets texts and play/pause visibility from the playback state, loads track
 * artwork or the channel logo, and tints text and buttons from a Palette swatch. It then adjusts
 * text size and image bounds for each widget's size before pushing the views. A static flag
 * records whether artwork is flipped in, so a repeated identical status can be skipped.
 */
package com.garrorel.animeradio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.palette.graphics.Palette;

import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.RadioActivity;
import com.garrorel.animeradio.data.RadioChannel;
import com.garrorel.animeradio.data.RadioList;
import com.garrorel.animeradio.service.PlayerStatus;
import com.garrorel.animeradio.service.PlaybackService;
import com.garrorel.animeradio.service.RadioService;

import app.image.AppUtils;
import app.image.ImageBlurHelper;
import app.image.LogHelper;
import app.image.RemoteViewsHelper;

import app.media.ArtworkLoader;
import com.garrorel.animeradio.service.PlaybackState;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import settings.PreferencesProvider;

import res.DrawableRes;
import res.LayoutRes;
import res.StringRes;
import res.ViewTagKeys;

/**
 * The system creates a new receiver instance for each broadcast, so all state that must outlive
 * one callback sits in static fields.
 */
public final class PlayWidgetProvider extends AppWidgetProvider {

	private static final String TAG = "PlayWidgetProvider";

	public static final Companion companion = new Companion();
	private final Context context;

	/**
	 * Static so the last status survives across receiver instances while the process lives. It
	 * starts as an empty status and is only ever replaced by a non-null one, so it is never null.
	 */
	private static PlayerStatus currentStatus = new PlayerStatus();
	/**
	 * Set when updateWidgets switches both flippers to artwork and cleared when it switches them
	 * back. onReceive reads it to decide whether an unchanged status can be skipped.
	 */
	private static AtomicBoolean artworkShown = new AtomicBoolean(false);
	private static WeakReference<Bitmap> cachedArtwork = new WeakReference<>(null);

	public static final class Companion {

		private Companion() {
		}
	}

	/** Initialize receiver: store our application context and log creation. */
	public PlayWidgetProvider() {
		// The create* methods build their pending intents with this application context, not with
		// the context passed to the callbacks.
		this.context = MyApp.getContext();
		LogHelper.verbose(TAG, "init");
	}

	/**
	 * The "fromBackground" extra tags the command as coming from the widget. Above API 25,
	 * getForegroundService is used because background service starts are restricted there, so the
	 * service must promote itself to the foreground soon after starting.
	 */
	private final PendingIntent createNextIntent() {
		Intent serviceIntent = new Intent(this.context, RadioService.class);
		serviceIntent.setAction(RadioService.ACTION_NEXT);
		serviceIntent.putExtra("fromBackground", true);
		PendingIntent pendingIntent;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			// FLAG_UPDATE_CURRENT lets a reused PendingIntent take the new extras, and FLAG_IMMUTABLE
			// keeps the host from altering the intent.
			pendingIntent = PendingIntent.getForegroundService(this.context, 32135, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getService(this.context, 32135, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return pendingIntent;
	}

	/**
	 * Request code 32134 together with the pause action identifies this pending intent.
	 * FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
	 */
	private final PendingIntent createPauseIntent() {
		Intent serviceIntent = new Intent(this.context, RadioService.class);
		serviceIntent.setAction(RadioService.ACTION_PAUSE);
		serviceIntent.putExtra("fromBackground", true);
		PendingIntent pendingIntent;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			pendingIntent = PendingIntent.getForegroundService(this.context, 32134, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getService(this.context, 32134, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return pendingIntent;
	}

	/**
	 * Same pattern as pause, with request code 32133 and the play action.
	 */
	private final PendingIntent createPlayIntent() {
		Intent serviceIntent = new Intent(this.context, RadioService.class);
		serviceIntent.setAction(RadioService.ACTION_PLAY);
		serviceIntent.putExtra("fromBackground", true);
		PendingIntent pendingIntent;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			pendingIntent = PendingIntent.getForegroundService(this.context, 32133, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getService(this.context, 32133, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return pendingIntent;
	}

	/**
	 * Shares request code 32135 with the next intent. PendingIntent matching also compares the
	 * intent action, so the two stay separate pending intents.
	 */
	private final PendingIntent createPreviousIntent() {
		Intent serviceIntent = new Intent(this.context, RadioService.class);
		serviceIntent.setAction(RadioService.ACTION_PREVIOUS);
		serviceIntent.putExtra("fromBackground", true);
		PendingIntent pendingIntent;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			pendingIntent = PendingIntent.getForegroundService(this.context, 32135, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getService(this.context, 32135, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return pendingIntent;
	}

	/**
	 * Opens the main activity when the widget root is tapped, using request code 32132.
	 */
	private final PendingIntent createOpenAppIntent() {
		Intent openAppIntent = new Intent(this.context, RadioActivity.class);
		PendingIntent openAppPendingIntent = PendingIntent.getActivity(this.context, 32132, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return openAppPendingIntent;
	}

	/**
	 * Returns fresh views with all four click handlers and default icons set. Button visibility,
	 * texts and images are left for updateWidgets to fill in.
	 */
	private final RemoteViews buildRemoteViews(Context context) {
		// Build RemoteViews from the shared layout resource
		RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes.widget_play);

		// Root click opens the main activity
		views.setOnClickPendingIntent(ViewTagKeys.widgetRoot, createOpenAppIntent());

		// Playback control intents (buttons)
		int playButtonId = ViewTagKeys.btnPlay;
		views.setOnClickPendingIntent(playButtonId, createPlayIntent());
		int pauseButtonId = ViewTagKeys.btnPause;
		views.setOnClickPendingIntent(pauseButtonId, createPauseIntent());
		int nextButtonId = ViewTagKeys.btnNext;
		views.setOnClickPendingIntent(nextButtonId, createNextIntent());
		int previousButtonId = ViewTagKeys.btnPrevious;
		views.setOnClickPendingIntent(previousButtonId, createPreviousIntent());

		// Set default icons for control buttons
		views.setImageViewResource(playButtonId, DrawableRes.ic_play);
		views.setImageViewResource(pauseButtonId, DrawableRes.ic_pause);
		views.setImageViewResource(nextButtonId, DrawableRes.ic_next);
		views.setImageViewResource(previousButtonId, DrawableRes.ic_previous);
		return views;
	}

	/**
	 * One RemoteViews object is built and reused for every id in appWidgetIds. The loop overwrites
	 * text size, line mode and image bounds on each pass before pushing the views for that id.
	 */
	private final void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
			boolean updateEverything) {
		Integer idsCount = appWidgetIds.length;
		LogHelper.verbose(TAG, "updateWidgets:", currentStatus, "IDs:", idsCount);

		// The combined artist/song text serves as the title while playing, as the artwork gate
		// (length above one) and as an argument to the artwork blur.
		String artistAndSong = RadioService.Companion.getTrackTitle(currentStatus.getArtist(), currentStatus.getSong());
		RemoteViews views = buildRemoteViews(context);
		PlaybackState state = currentStatus.getState();

		// DUCKED is drawn like PLAY. CONNECTING and BUFFERING keep the play button visible with a
		// "connecting" subtitle. Any other state leaves the texts and visibilities from the
		// layout.
		switch (state) {
			case CONNECTING:
			case BUFFERING:
				// Show connecting status
				views.setTextViewText(ViewTagKeys.tvTitle, currentStatus.getChannelName());
				views.setViewVisibility(ViewTagKeys.tvSubtitle, View.VISIBLE);
				views.setTextViewText(ViewTagKeys.tvSubtitle, context.getString(StringRes.connecting));
				views.setViewVisibility(ViewTagKeys.btnPlay, View.VISIBLE);
				views.setViewVisibility(ViewTagKeys.btnPause, View.GONE);
				break;

			case PLAY:
			case DUCKED:
				// Show playing info; use artist/song when available
				views.setViewVisibility(ViewTagKeys.tvSubtitle, View.VISIBLE);
				// With no track text, the title falls back to the channel name and the subtitle to
				// the "playing" string. Otherwise the title is the track text and the subtitle the
				// channel name.
				if (TextUtils.isEmpty(artistAndSong)) {
					views.setTextViewText(ViewTagKeys.tvTitle, currentStatus.getChannelName());
					views.setTextViewText(ViewTagKeys.tvSubtitle, context.getString(StringRes.playing));
				} else {
					views.setTextViewText(ViewTagKeys.tvTitle, artistAndSong);
					views.setTextViewText(ViewTagKeys.tvSubtitle, currentStatus.getChannelName());
				}

				views.setViewVisibility(ViewTagKeys.btnPlay, View.GONE);
				views.setViewVisibility(ViewTagKeys.btnPause, View.VISIBLE);
				break;

			case STOPPED:
			case PAUSED:
				// Show stopped/paused state and allow resume
				views.setTextViewText(ViewTagKeys.tvTitle, currentStatus.getChannelName());
				views.setViewVisibility(ViewTagKeys.tvSubtitle, View.GONE);

				views.setViewVisibility(ViewTagKeys.btnPlay, View.VISIBLE);
				views.setViewVisibility(ViewTagKeys.btnPause, View.GONE);
				break;

			default:
				break;
		}

		// The channel is looked up by the status's channel id, and its icon supplies the logo
		// images below.
		RadioChannel channel = RadioList.getInstance().getChannel(currentStatus.getChannelId());
		int length = artistAndSong.length();
		Bitmap artwork = null;
		// Artwork is requested only in PLAY (not DUCKED), when the track text has at least two
		// characters and the track-image preference is on (on by default). A null result leaves
		// artwork null, which later selects the logo side.
		if (length > 1 && currentStatus.getState() == PlaybackState.PLAY
				&& PreferencesProvider.getPreferences().getBoolean("pref_look_for_track_image", true)) {
			// Load artwork for the current track (may be null)
			artwork = ArtworkLoader.loadArtwork(currentStatus.getInfoHash(), null);
			views.setImageViewBitmap(ViewTagKeys.ivArtwork, artwork);
			views.setImageViewBitmap(ViewTagKeys.ivArtworkBackground, ImageBlurHelper.getBlurredBitmap(context, artwork, artistAndSong));
		}

		// Load channel logo and blurred background
		Bitmap channelIcon = AppUtils.getChannelIcon(channel);
		// Without a channel icon, the logo views keep whatever the layout defines.
		if (channelIcon != null) {
			LogHelper.info(TAG, "ArtworkLoader image is NULL");
			// Set channel logo and blurred background thumbnails
			views.setImageViewBitmap(ViewTagKeys.ivLogo, channelIcon);
			// Apply blurred background from the loaded icon
			views.setImageViewBitmap(ViewTagKeys.ivLogoBackground, ImageBlurHelper.getBlurredBitmap(context, channelIcon, String.valueOf(channel.id)));
		}

		// Every update sends fresh views, so the artwork child is selected whenever artwork is
		// present; the static flag shared by every widget instance records what is shown.
		if (artwork != null) {
			LogHelper.verbose(TAG, "Flip to artwork");
			views.setDisplayedChild(ViewTagKeys.imageFlipper, 1);
			views.setDisplayedChild(ViewTagKeys.backgroundFlipper, 1);
			artworkShown.set(true);
		}

		// Only flips back when artwork was shown before. Otherwise no child is selected, and the
		// fresh views show the layout's default child.
		if (artwork == null && artworkShown.get()) {
			LogHelper.verbose(TAG, "Flip to logo");
			views.setDisplayedChild(ViewTagKeys.imageFlipper, 0);
			views.setDisplayedChild(ViewTagKeys.backgroundFlipper, 0);
			artworkShown.set(false);
		}

		// Choose the artwork bitmap for dynamic color extraction
		Bitmap sourceBitmap = artwork != null ? artwork : channelIcon;
		if (sourceBitmap != null) {
			Palette palette = Palette.from(sourceBitmap).generate();
			Palette.Swatch swatch = AppUtils.pickSwatch(palette);
			// When pickSwatch returns null, text and button colors stay as in the layout.
			if (swatch != null) {
				// Apply dynamic color scheme derived from artwork to text and buttons
				views.setTextColor(ViewTagKeys.tvTitle, swatch.getRgb());

				views.setTextColor(ViewTagKeys.tvSubtitle, swatch.getRgb());

				RemoteViewsHelper.INSTANCE.applyColorFilter(views, ViewTagKeys.btnPlay, swatch.getRgb());
				RemoteViewsHelper.INSTANCE.applyColorFilter(views, ViewTagKeys.btnPause, swatch.getRgb());
				RemoteViewsHelper.INSTANCE.applyColorFilter(views, ViewTagKeys.btnNext, swatch.getRgb());
				RemoteViewsHelper.INSTANCE.applyColorFilter(views, ViewTagKeys.btnPrevious, swatch.getRgb());
			}
		}

		for (int wid : appWidgetIds) {
			// Apply size-specific adjustments to RemoteViews
			BaseBundle options = appWidgetManager.getAppWidgetOptions(wid);
			// Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait reads the min width
			// and max height options, landscape the max width and min height; widget size options
			// are in dp.
			boolean isPortrait = context.getResources().getConfiguration().orientation == 1;
			int minWidth = isPortrait ? options.getInt("appWidgetMinWidth") : options.getInt("appWidgetMaxWidth");
			int minHeight = isPortrait ? options.getInt("appWidgetMaxHeight") : options.getInt("appWidgetMinHeight");
			LogHelper.verbose(TAG, "Widget size", minWidth, minHeight);

			// Unit 2 is TypedValue.COMPLEX_UNIT_SP. For example, a height of 180 gives a 24sp
			// title and 20sp subtitle, and a height of 120 gives 20sp and 16sp.
			if (minHeight > 150) {
				views.setTextViewTextSize(ViewTagKeys.tvTitle, 2, 24.0f);
				views.setTextViewTextSize(ViewTagKeys.tvSubtitle, 2, 20.0f);
			} else {
				views.setTextViewTextSize(ViewTagKeys.tvTitle, 2, 20.0f);
				views.setTextViewTextSize(ViewTagKeys.tvSubtitle, 2, 16.0f);
			}

			// Example: width 300 and height 200 give halfWidth 150. Since 200 > 150, both images
			// are capped at dpToPx(150) wide with no height cap. At height 100, neither image is
			// capped.
			float halfWidth = minWidth / 2.0f;
			if (minHeight > halfWidth) {
				LogHelper.verbose(TAG, "Resize image");
				RemoteViewsHelper.INSTANCE.applyMaxHeight(views, ViewTagKeys.ivLogo, Integer.MAX_VALUE);
				RemoteViewsHelper.INSTANCE.applyMaxWidth(views, ViewTagKeys.ivLogo, (int) AppUtils.dpToPx(halfWidth));
				RemoteViewsHelper.INSTANCE.applyMaxHeight(views, ViewTagKeys.ivArtwork, Integer.MAX_VALUE);
				RemoteViewsHelper.INSTANCE.applyMaxWidth(views, ViewTagKeys.ivArtwork, (int) AppUtils.dpToPx(halfWidth));
			} else {
				RemoteViewsHelper.INSTANCE.applyMaxHeight(views, ViewTagKeys.ivLogo, Integer.MAX_VALUE);
				RemoteViewsHelper.INSTANCE.applyMaxWidth(views, ViewTagKeys.ivLogo, Integer.MAX_VALUE);
				RemoteViewsHelper.INSTANCE.applyMaxHeight(views, ViewTagKeys.ivArtwork, Integer.MAX_VALUE);
				RemoteViewsHelper.INSTANCE.applyMaxWidth(views, ViewTagKeys.ivArtwork, Integer.MAX_VALUE);
			}

			// Heights above 200 pass false to applyMaxLines for both texts, and all smaller
			// heights pass true.
			if (minHeight > 200) {
				RemoteViewsHelper.INSTANCE.applyMaxLines(views, ViewTagKeys.tvTitle, false);
				RemoteViewsHelper.INSTANCE.applyMaxLines(views, ViewTagKeys.tvSubtitle, false);
			} else {
				RemoteViewsHelper.INSTANCE.applyMaxLines(views, ViewTagKeys.tvTitle, true);
				RemoteViewsHelper.INSTANCE.applyMaxLines(views, ViewTagKeys.tvSubtitle, true);
			}

			// Below 100, the subtitle is hidden regardless of what the state switch chose.
			if (minHeight < 100) {
				views.setViewVisibility(ViewTagKeys.tvSubtitle, View.GONE);
			}

			LogHelper.debug(TAG, "updateAppWidget: ", Integer.valueOf(wid));

			if (updateEverything) {
				appWidgetManager.updateAppWidget(wid, views);
			} else {
				appWidgetManager.updateAppWidget(wid, views);
			}
		}
	}

	/**
	 * Called when a single widget is resized, so only that id is redrawn with the stored status.
	 */
	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle bundle) {
		updateWidgets(context, appWidgetManager, new int[]{appWidgetId}, true);
	}

	/**
	 * Runs when the first instance of this widget is placed, so the playback service is
	 * initialized before any status arrives.
	 */
	@Override
	public void onEnabled(Context context) {
		LogHelper.debug(TAG, "onEnabled");

		// Initialize playback service on widget enable
		PlaybackService.initialize(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogHelper.debug(TAG, "onReceive", action);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		// Only the status action is handled here. Any other action falls through to the base
		// dispatch below.
		if (action != null && action.equalsIgnoreCase(RadioService.ACTION_STATUS) && appWidgetManager != null) {
			// Handle status broadcast: update widgets when playback state changes
			int[] appWidgetIds = appWidgetManager
					.getAppWidgetIds((new ComponentName(context, PlayWidgetProvider.class)));
			// With no placed widgets the status is not stored, and the method returns without
			// calling super.
			if (!(appWidgetIds.length == 0)) {
				// A missing extra gives null. Since currentStatus is never null, Objects.equals is
				// then false and the widgets redraw with the previous status.
				PlayerStatus status = intent.getParcelableExtra("status");
				// Skip the update when the status is unchanged and the artwork is already shown
				if (Objects.equals(currentStatus, status) && artworkShown.get()) {
					LogHelper.info(TAG, "Skip widgets update");
					return;
				}
				if (status != null) {
					currentStatus = status;
				}
				LogHelper.debug(TAG, "Update widgets", status);
				updateWidgets(context, appWidgetManager, appWidgetIds, false);
				return;
			} else {
				return;
			}
		}
		// AppWidgetProvider's dispatch turns standard widget broadcasts into onUpdate, onEnabled
		// and onAppWidgetOptionsChanged calls.
		super.onReceive(context, intent);
	}

	/**
	 * Redraws every requested id from the stored status, which may still be the initial empty one
	 * if no broadcast has arrived yet.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		LogHelper.verbose(TAG, "onUpdate");
		// Update all requested widgets
		updateWidgets(context, appWidgetManager, appWidgetIds, true);
	}
}
