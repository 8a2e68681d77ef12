/*
 * Redraws every instance of this widget from stream, song and cover values that arrive in update
 * broadcasts and are kept in static fields between calls. onReceive stores the incoming values and
 * sets needChange when the song or image URL differs from the stored one; onEnabled also sets it.
 * When needChange is set, onReceive calls onUpdate. onUpdate rebuilds the whole layout: playback
 * buttons that send intents to RadioService, a click on the widget body that opens RadioActivity,
 * and the texts and cover. It then clears needChange, and if no title is known yet it asks the
 * service to send its status.
 */
package com.garrorel.animeradio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.garrorel.animeradio.RadioActivity;
import com.garrorel.animeradio.base.R;
import com.garrorel.animeradio.service.RadioService;
import com.garrorel.utils.BlurImageProcessor;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LockWidgetProvider extends AppWidgetProvider {

  static String tag = "PlayWidgetProvider";
  /**
   * While this is false, log writes nothing.
   */
  static boolean inDebug = false;

  private final int INTENT_FLAGS = 0;
  private final int REQUEST_CODE = 0;
  /**
   * The state is static because the framework creates a new provider object for each broadcast, so
   * instance fields would not survive between calls; these values last only as long as the
   * process.
   */
  private static String streamTitle = "";
  private static String songTitle = "";
  private final int imageId = R.drawable.default_image;
  private static String imageUrl = null;
  /**
   * Set by onEnabled or by a changed song or URL, and cleared at the end of every onUpdate;
   * onReceive redraws only while it is true.
   */
  private static boolean needChange = false;

  public static final String PLAY_WIDGET_RECEIVER =
      "PlayReceiverWidget";

  public static final String ACTION_WIDGET_UPDATE = "com.garrorel.radio.ACTION_WIDGET_UPDATE";
  public static final String FIELD_RADIO_TITLE = "radioTitle";
  public static final String FIELD_SONG_INFO = "songInfo";
  public static final String FIELD_IMAGE_URL = "imageUrl";

  public static void log(String msg) {
    if (inDebug && msg != null) {
      Log.i(tag, msg);
    }
  }

  @Override
  public void onDisabled(Context context) {
    super.onDisabled(context);
    log("onDisabled");
  }

  @Override
  public void onEnabled(Context context) {
    super.onEnabled(context);
    log("onEnabled");

    // Forces the next update broadcast to redraw even if the song and URL match the stored ones.
    needChange = true;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if(ACTION_WIDGET_UPDATE.equals(intent.getAction())) {
      streamTitle = intent.getStringExtra(FIELD_RADIO_TITLE);
      // An empty title is replaced by the app name, which onUpdate reads as the stopped state and
      // answers by showing the play button.
      if(streamTitle.equalsIgnoreCase("")) {
        streamTitle = context.getString(R.string.app_name);
      }
      String newSong = intent.getStringExtra(FIELD_SONG_INFO);
      // The comparison ignores case, so "Song" after "song" counts as no change and triggers no
      // redraw.
      if (!songTitle.equalsIgnoreCase(newSong)) {
        needChange = true;
        songTitle = newSong;
      }
      String newImageUrl = intent.getStringExtra(FIELD_IMAGE_URL);
      if (!newImageUrl.equalsIgnoreCase(imageUrl)) {
        needChange = true;
        imageUrl = newImageUrl;
      }
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName thisWidget = new ComponentName(context,
          LockWidgetProvider.class);
      int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
      if(needChange)
        onUpdate(context, appWidgetManager, appWidgetIds);

    }
    // Lets the base class dispatch the standard widget actions, such as the system's periodic
    // update, to onUpdate and onEnabled.
    super.onReceive(context, intent);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                       int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    log("onUpdate");

    Intent intent;
    RemoteViews widgetView = new RemoteViews(context.getPackageName(),
        R.layout.lock_widget);
    intent = new Intent(context, RadioService.class);
    intent.setAction(RadioService.ACTION_PLAY_STREAM);
    Intent intentNext = new Intent(context, RadioService.class);
    intentNext.setAction(RadioService.ACTION_PLAY_NEXT_STREAM);
    Intent intentPrev = new Intent(context, RadioService.class);
    intentPrev.setAction(RadioService.ACTION_PLAY_PREV_STREAM);

    // All three service intents share request code 0 and flags 0, yet they produce separate
    // PendingIntents because their actions differ and actions take part in PendingIntent matching.
    PendingIntent pIntent = PendingIntent.getService(context, REQUEST_CODE,
        intent, INTENT_FLAGS);
    PendingIntent pNextIntent = PendingIntent.getService(context, REQUEST_CODE,
        intentNext, INTENT_FLAGS);
    PendingIntent pPrevIntent = PendingIntent.getService(context, REQUEST_CODE,
        intentPrev, INTENT_FLAGS);
    Intent withinAppIntent = new Intent(context, RadioActivity.class);
    PendingIntent openAppIntent = PendingIntent.getActivity(context, REQUEST_CODE,
        withinAppIntent,
        INTENT_FLAGS);
    // Play and pause send the same action; the visibility switch below shows only one of the two
    // buttons.
    widgetView.setOnClickPendingIntent(R.id.btnPlay, pIntent);
    widgetView.setOnClickPendingIntent(R.id.btnPause, pIntent);
    widgetView.setOnClickPendingIntent(R.id.btnNext, pNextIntent);
    widgetView.setOnClickPendingIntent(R.id.btnPrev, pPrevIntent);
    widgetView.setTextViewText(R.id.tvTitle, streamTitle);
    widgetView.setTextViewText(R.id.tvTrack, songTitle);
    // A title equal to the app name means the fallback from onReceive, so play is shown; any other
    // title shows pause and the cover.
    if(streamTitle.equalsIgnoreCase(context.getString(R.string.app_name))) {
      widgetView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
      widgetView.setViewVisibility(R.id.btnPause, View.GONE);
    } else {
      widgetView.setViewVisibility(R.id.btnPlay, View.GONE);
      widgetView.setViewVisibility(R.id.btnPause, View.VISIBLE);
      // The full update replaces the views, so the cover is set whenever a URL is known.
      if(imageUrl != null) {
        // The cover is read from the image loader's disk cache file for this URL; if that file
        // cannot be decoded, bm is null and the default image is used.
        Bitmap bm = BitmapFactory.
            decodeFile(ImageLoader.getInstance().getDiskCache().get(imageUrl).getPath());
        Resources resources = context.getResources();
        int cover_w = (int) resources.getDimension(R.dimen.widget_logo_width);
        int cover_h = (int) resources.getDimension(R.dimen.widget_logo_width);
        if (bm != null) {
          widgetView.setImageViewBitmap(R.id.ivLogo, bm);
          // The blurred copy uses radius 10 and fills the background behind the logo.
          widgetView.setImageViewBitmap(R.id.ivBlurredBg, BlurImageProcessor.fastblur(context, bm, 10));
        } else {
          widgetView.setImageViewResource(R.id.ivLogo, R.drawable.default_image);
          widgetView.setImageViewResource(R.id.ivBlurredBg, R.drawable.default_image);
        }
      }
    }
    widgetView.setOnClickPendingIntent(R.id.rlWidget, openAppIntent);
    // Sends the same layout to every widget id passed in, replacing what each one showed before.
    appWidgetManager.updateAppWidget(appWidgetIds, widgetView);
    // no title known yet: ask the service to broadcast its current state
    if (streamTitle.equalsIgnoreCase("")) {
      Intent statusIntent = new Intent(context, RadioService.class);
      statusIntent.setAction(RadioService.ACTION_SEND_STATUS);
      context.startService(statusIntent);
    }
    // Cleared after every redraw, including those started by the system rather than by onReceive.
    needChange = false;
  }
}
