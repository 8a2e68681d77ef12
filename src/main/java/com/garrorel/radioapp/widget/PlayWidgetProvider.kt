/*
 * Keeps the home-screen playback widgets in step with the radio service's playback status. A
 * widget-update broadcast carries a PlaybackStatus, which onReceive stores in the companion
 * object. onReceive, onUpdate and onAppWidgetOptionsChanged then all call updateWidgets on a
 * background coroutine scope. updateWidgets builds one RemoteViews from that stored status: button
 * intents, texts, artwork or station logo, blurred background, palette colour, and per-widget
 * sizing. The companion fields are shared by every widget instance and every call: the stored
 * status, the cached colour and its key, and the flipper state.
 */
package com.garrorel.radioapp.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

import com.garrorel.radioapp.MyApp
import com.garrorel.radioapp.service.RadioService
import com.garrorel.radioapp.service.sendStatus
import com.garrorel.radioapp.ui.main_view.MainActivity
import com.garrorel.recordradio.R

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import radio.images.BlurHelper
import radio.media.ArtworkCache
import radio.media.LogoLoader
import radio.media.PlaybackStatus
import radio.stations.StationRepository

class PlayWidgetProvider : AppWidgetProvider() {

    /**
     * Intents and PendingIntents are built with this application context, while layout, strings,
     * options and orientation come from the Context passed in.
     */
    private val app: MyApp = MyApp.getContext()

    /**
     * Runs off the main thread on the IO scope. It reads the companion status, so onReceive must
     * store a new status before launching it. The same RemoteViews is reused for every id, and
     * each loop pass resets all size-dependent values before that widget is pushed.
     */
    private suspend fun updateWidgets(
        context: Context,
        manager: AppWidgetManager,
        ids: IntArray
    ) {
        val trackInfo = status.track.title
        // Looks up the station by the repository's current id, not by anything in the status, so
        // the title follows the repository even for a status with no track.
        val station = StationRepository.getStation(StationRepository.getCurrentStationId())
        val widgetUpdateViews = RemoteViews(context.packageName, R.layout.widget_small)

        val openPlayerIntent = Intent(app, MainActivity::class.java)
        // Each button gets its own request code, from 32132 to 32137 (32138 for favourite), so its
        // PendingIntent stays separate from the others. FLAG_UPDATE_CURRENT refreshes the extras
        // on each rebuild, and FLAG_IMMUTABLE stops the receiver from altering the intent.
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.rlWidget,
            PendingIntent.getActivity(
                app, 32132, openPlayerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val actionPlayIntent = Intent(app, RadioService::class.java)
        actionPlayIntent.action = RadioService.actionPlayStream
        actionPlayIntent.putExtra("fromBackground", true)
        // The service actions are sent through getForegroundService, and each carries
        // fromBackground=true so RadioService can tell the request came from the widget.
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.btnPlay,
            PendingIntent.getForegroundService(
                app, 32133, actionPlayIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val actionPauseIntent = Intent(app, RadioService::class.java)
        actionPauseIntent.action = RadioService.actionPausePlayback
        actionPauseIntent.putExtra("fromBackground", true)
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.btnPause,
            PendingIntent.getForegroundService(
                app, 32134, actionPauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val actionPlayNextIntent = Intent(app, RadioService::class.java)
        actionPlayNextIntent.action = RadioService.actionPlayNextStream
        actionPlayNextIntent.putExtra("fromBackground", true)
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.btnNext,
            PendingIntent.getForegroundService(
                app, 32135, actionPlayNextIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val actionPlayPrevIntent = Intent(app, RadioService::class.java)
        actionPlayPrevIntent.action = RadioService.actionPlayPrevStream
        actionPlayPrevIntent.putExtra("fromBackground", true)
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.btnPrev,
            PendingIntent.getForegroundService(
                app, 32136, actionPlayPrevIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val actionPlayRandomIntent = Intent(app, RadioService::class.java)
        actionPlayRandomIntent.action = RadioService.actionPlayRandomStream
        actionPlayRandomIntent.putExtra("fromBackground", true)
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.btnRandom,
            PendingIntent.getForegroundService(
                app, 32137, actionPlayRandomIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val actionFavoriteIntent = Intent(app, RadioService::class.java)
        actionFavoriteIntent.action = RadioService.actionAddToFavorite
        actionFavoriteIntent.putExtra("fromBackground", true)
        widgetUpdateViews.setOnClickPendingIntent(
            R.id.btnFavorite,
            PendingIntent.getForegroundService(
                app, 32138, actionFavoriteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // update button images
        widgetUpdateViews.setImageViewResource(R.id.btnPlay, R.drawable.ic_action_play_widget)
        widgetUpdateViews.setImageViewResource(R.id.btnPause, R.drawable.ic_action_pause_widget)
        widgetUpdateViews.setImageViewResource(R.id.btnNext, R.drawable.ic_action_next_widget)
        widgetUpdateViews.setImageViewResource(R.id.btnPrev, R.drawable.ic_action_prev_widget)
        widgetUpdateViews.setImageViewResource(R.id.btnRandom, R.drawable.ic_action_shuffle)
        widgetUpdateViews.setImageViewResource(R.id.btnFavorite, R.drawable.favorite_track)

        // Shuffle and favourite start hidden and are shown again per widget in the loop below,
        // only when that widget is wide enough.
        widgetUpdateViews.setViewVisibility(R.id.btnRandom, View.GONE)
        widgetUpdateViews.setViewVisibility(R.id.btnFavorite, View.GONE)

        widgetUpdateViews.setContentDescription(
            R.id.rlWidget,
            context.getString(R.string.a11y_widget_description, station.name)
        )
        widgetUpdateViews.setTextViewText(R.id.tvTitle, station.name)
        // Chooses by the state's ordinal, so the branches depend on the declaration order of the
        // state enum. Ordinals 0 and 2 show Play and hide the info line. Ordinal 1 shows the track
        // title, or the no-track text when it is null or empty. Ordinals 3 and 4 show the
        // connecting text. Every branch except 0 and 2 shows Pause instead of Play.
        when (status.state.ordinal) {
            0, 2 -> {
                widgetUpdateViews.setViewVisibility(R.id.tvInfo, View.GONE)
                widgetUpdateViews.setViewVisibility(R.id.btnPlay, View.VISIBLE)
                widgetUpdateViews.setViewVisibility(R.id.btnPause, View.GONE)
            }

            1 -> {
                widgetUpdateViews.setViewVisibility(R.id.tvInfo, View.VISIBLE)
                if (TextUtils.isEmpty(trackInfo)) {
                    widgetUpdateViews.setTextViewText(R.id.tvInfo, context.getString(R.string.no_track_info))
                } else {
                    widgetUpdateViews.setTextViewText(R.id.tvInfo, trackInfo)
                }
                widgetUpdateViews.setViewVisibility(R.id.btnPlay, View.GONE)
                widgetUpdateViews.setViewVisibility(R.id.btnPause, View.VISIBLE)
            }

            3, 4 -> {
                widgetUpdateViews.setViewVisibility(R.id.tvInfo, View.VISIBLE)
                widgetUpdateViews.setTextViewText(
                    R.id.tvInfo,
                    context.getString(R.string.connecting_to_stream)
                )
                widgetUpdateViews.setViewVisibility(R.id.btnPlay, View.GONE)
                widgetUpdateViews.setViewVisibility(R.id.btnPause, View.VISIBLE)
            }

            else -> throw NoWhenBranchMatchedException()
        }

        // The artwork view is filled only when the status says artwork exists. The result from the
        // cache decides every later choice between artwork and station logo, and it may still be
        // null.
        val bitmap: Bitmap? = if (status.hasArtwork) {
            ArtworkCache.getArtwork(status.track).also {
                widgetUpdateViews.setImageViewBitmap(R.id.ivArtwork, it)
            }
        } else {
            null
        }

        // Blurred background
        val stationId = station.id
        // Each blurred background gets a key string that differs per track or per station. Artwork
        // uses widget_bg_ plus the track id, and the logo uses the station id as text.
        if (bitmap != null) {
            widgetUpdateViews.setImageViewBitmap(
                R.id.ivBlurredArtwork,
                BlurHelper.blur(
                    "widget_bg_${status.track.id}",
                    bitmap,
                )
            )
        } else {
            // Without artwork, the station logo fills both the logo view and the blurred icon
            // view.
            val icon: Bitmap? = LogoLoader.loadLogo(stationId)
            widgetUpdateViews.setImageViewBitmap(R.id.ivLogo, icon)
            widgetUpdateViews.setImageViewBitmap(
                R.id.ivBlurredIcon,
                BlurHelper.blur(stationId.toString(), icon)
            )
        }

        // Artwork/logo
        if (bitmap != null) {
            // flipped is shared by all widget instances and records which flipper child was last
            // chosen. The artwork child is sent every time, as a newly inflated widget starts on the logo.
            widgetUpdateViews.setDisplayedChild(R.id.flipper, 1)
            // Child 1 of each flipper holds the artwork views; child 0 holds the logo views.
            widgetUpdateViews.setDisplayedChild(R.id.bgFlipper, 1)
            flipped.set(true)
        }
        // Switching back to the logo happens only when the shared flag says a switch to artwork
        // came earlier. Otherwise the flippers are left on the child they show by default.
        if (bitmap == null && flipped.get()) {
            widgetUpdateViews.setDisplayedChild(R.id.flipper, 0)
            widgetUpdateViews.setDisplayedChild(R.id.bgFlipper, 0)
            flipped.set(false)
        }

        // Dynamic colors
        val key: String = if (bitmap != null) {
            "artwork_${status.track.id}"
        } else {
            "station_$stationId"
        }

        // The artwork is used when present; otherwise the logo is loaded again for the palette.
        val artworkOk = bitmap ?: LogoLoader.loadLogo(stationId)
        // The palette is rebuilt only when the image key changes. A null colour is cached too, so
        // the same track with no matching swatch skips the palette work again.
        val color: Int? = if (lastArtworkKey == key) {
            cachedColor
        } else {
            val palette = Palette.Builder(artworkOk!!).generate()
            // Swatches are tried in order: light vibrant, light muted, vibrant, muted. The first
            // one the palette finds sets the colour, and it is null if none match.
            val swatch: Palette.Swatch? =
                palette.getSwatchForTarget(Target.LIGHT_VIBRANT) ?: palette.getSwatchForTarget(Target.LIGHT_MUTED)
                    ?: palette.getSwatchForTarget(Target.VIBRANT) ?: palette.getSwatchForTarget(Target.MUTED)
            (swatch?.rgb).apply {
                // apply returns the nullable rgb itself, so color takes the swatch colour while
                // both cache fields are updated.
                lastArtworkKey = key
                cachedColor = this
            }
        }
        // With no colour, the text and tint from earlier updates of the same RemoteViews are not
        // reset here.
        if (color != null) {
            widgetUpdateViews.setTextColor(R.id.tvTitle, color)
            widgetUpdateViews.setTextColor(R.id.tvInfo, color)
            widgetUpdateViews.setInt(R.id.btnPlay, "setColorFilter", color)
            widgetUpdateViews.setInt(R.id.btnPause, "setColorFilter", color)
            widgetUpdateViews.setInt(R.id.btnNext, "setColorFilter", color)
            widgetUpdateViews.setInt(R.id.btnPrev, "setColorFilter", color)
            widgetUpdateViews.setInt(R.id.btnRandom, "setColorFilter", color)
            widgetUpdateViews.setInt(R.id.btnFavorite, "setColorFilter", color)
        }

        // All size-dependent properties are set again on each pass, so values from the previous id
        // are overridden before updateAppWidget sends this widget's copy.
        for (appWidgetId in ids) {
            var w: Float
            var h: Float
            val options = manager.getAppWidgetOptions(appWidgetId)
            val orientation = context.resources.configuration.orientation
            // The options report sizes in dp. In portrait the narrowest width and tallest height
            // are used; in landscape it is the widest width and shortest height.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                w = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).toFloat()
                h = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).toFloat()
            } else {
                w = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH).toFloat()
                h = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).toFloat()
            }

            // For example, h=180 gives 24sp text and h=150 gives 20sp, since the test is strictly
            // greater than.
            if (h > 150) {
                widgetUpdateViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, 24f)
                widgetUpdateViews.setTextViewTextSize(R.id.tvInfo, TypedValue.COMPLEX_UNIT_SP, 24f)
            } else {
                widgetUpdateViews.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, 20f)
                widgetUpdateViews.setTextViewTextSize(R.id.tvInfo, TypedValue.COMPLEX_UNIT_SP, 20f)
            }

            // limit the image width to half the widget width when the widget is tall
            if (h > w / 2) {
                // For example, w=250 and h=180 gives 180 > 125, so the max width is round(125) ×
                // density. At density 2.625 that is 328.125, rounded to 328 px.
                widgetUpdateViews.setInt(R.id.ivLogo, "setMaxHeight", Int.MAX_VALUE)
                widgetUpdateViews.setInt(
                    R.id.ivLogo, "setMaxWidth",
                    ((w / 2).roundToInt() * Resources.getSystem().displayMetrics.density).roundToInt()
                )
                widgetUpdateViews.setInt(R.id.ivArtwork, "setMaxHeight", Int.MAX_VALUE)
                widgetUpdateViews.setInt(
                    R.id.ivArtwork, "setMaxWidth",
                    ((w / 2).roundToInt() * Resources.getSystem().displayMetrics.density).roundToInt()
                )
            } else {
                // Otherwise the size is left unbounded, so the layout alone sets the image size.
                widgetUpdateViews.setInt(R.id.ivLogo, "setMaxHeight", Int.MAX_VALUE)
                widgetUpdateViews.setInt(R.id.ivLogo, "setMaxWidth", Int.MAX_VALUE)
                widgetUpdateViews.setInt(R.id.ivArtwork, "setMaxHeight", Int.MAX_VALUE)
                widgetUpdateViews.setInt(R.id.ivArtwork, "setMaxWidth", Int.MAX_VALUE)
            }
            if (h > 200) {
                // title and track info can be up to 3 lines in a tall widget
                widgetUpdateViews.setInt(R.id.tvTitle, "setMaxLines", 3)
                widgetUpdateViews.setInt(R.id.tvInfo, "setMaxLines", 3)
            } else {
                widgetUpdateViews.setInt(R.id.tvTitle, "setMaxLines", 1)
                widgetUpdateViews.setInt(R.id.tvInfo, "setMaxLines", 1)
            }
            // For example, w=400 and h=90 gives 310, a wide widget that shows both extra buttons.
            // w=320 and h=110 gives 210, so both stay hidden.
            val isWideWidget = w - h >= 300

            // show shuffle and favorite buttons when the widget is at least 300 wider than tall
            widgetUpdateViews.setViewVisibility(R.id.btnRandom, if (isWideWidget) View.VISIBLE else View.GONE)
            widgetUpdateViews.setViewVisibility(R.id.btnFavorite, if (isWideWidget) View.VISIBLE else View.GONE)

            manager.updateAppWidget(appWidgetId, widgetUpdateViews)
        }
    }

    /**
     * Called when a single widget is resized; only that id is rebuilt, using the last stored
     * status.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // goAsync keeps the broadcast alive while the coroutine runs. Calling finish in finally
        // releases it even if updateWidgets throws.
        val pendingResult = goAsync()

        scope.launch {
            try {
                val ids = intArrayOf(appWidgetId)
                updateWidgets(context, appWidgetManager, ids)
            } finally {
                pendingResult.finish()
            }
        }
    }

    override fun onEnabled(ctx: Context) {
        // Calls sendStatus with the application context rather than ctx when a widget of this
        // provider is enabled.
        sendStatus(MyApp.getContext())
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        val action = intent.action
        val appWidgetManager =
            AppWidgetManager.getInstance(ctx)
        // The action is matched without regard to case. Any other action goes to the base class,
        // which dispatches the standard widget callbacks such as onUpdate.
        if (action != null && action.equals(RadioService.actionWidgetUpdate, ignoreCase = true) &&
            appWidgetManager != null
        ) {
            // Stores the status before any update starts. A broadcast without the extra falls back
            // to a default PlaybackStatus.
            status = intent.getParcelableExtra("status") ?: PlaybackStatus()
            val widget = ComponentName(ctx, PlayWidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(widget)
            // With no placed widgets, the method returns early, so no async result is taken and no
            // coroutine is launched.
            if (appWidgetIds.size == 0) {
                return
            }
            val pendingResult = goAsync()

            scope.launch {
                try {
                    updateWidgets(ctx, appWidgetManager, appWidgetIds)
                } finally {
                    pendingResult.finish()
                }
            }
        } else {
            super.onReceive(ctx, intent)
        }
    }

    /**
     * Periodic or first-placement updates use whatever status the last broadcast stored, or the
     * default one if none has arrived yet.
     */
    override fun onUpdate(ctx: Context, manager: AppWidgetManager, ids: IntArray) {
        super.onUpdate(ctx, manager, ids)
        val pendingResult = goAsync()

        scope.launch {
            try {
                updateWidgets(ctx, manager, ids)
            } finally {
                pendingResult.finish()
            }
        }
    }

    companion object {
        /**
         * lastArtworkKey and cachedColor form a one-entry colour cache keyed by track artwork or
         * station. It is shared by all instances and kept only as long as the process lives.
         */
        private var lastArtworkKey: String? = null
        private var cachedColor: Int? = null
        /**
         * Holds the latest status received by onReceive; every updateWidgets call reads it.
         */
        private var status = PlaybackStatus()
        /**
         * Atomic because updates for different broadcasts can run at the same time on the IO
         * dispatcher.
         */
        private val flipped = AtomicBoolean(false)

        /**
         * With the SupervisorJob, a failed update does not cancel the scope, so later launches
         * still run.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
