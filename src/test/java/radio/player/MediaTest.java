/*
 * Robolectric tests for RadioService's media-facing side: the media session and notification
 * following playback, media-button broadcasts turned into service actions, the browse tree, and
 * the station-image content provider. Within one test, a single ServiceController is built lazily
 * by service() and reused by deliver(), so service() must run before any deliver(). After each
 * step the tests run the main looper through PlaybackTest's idle(), and they poll the player
 * through waitFor() and state(), because streams connect on other threads. tearDown destroys
 * whatever controller a test created.
 */
package radio.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static radio.player.PlaybackTest.idle;
import static radio.player.PlaybackTest.state;
import static radio.player.PlaybackTest.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;
import com.garrorel.radioapp.service.MediaButtonIntentReceiver;
import com.garrorel.radioapp.service.RadioService;
import com.garrorel.utils.IconGenerator;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import radio.media.ImageCache;
import radio.service.MediaLibrary;
import radio.service.MediaSessionCallback;
import radio.service.PlayerStatus;
import radio.stations.StationRepository;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {
    /**
     * The Robolectric application, used for system services, broadcasts, the content resolver and
     * the shadow's record of started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until service() first runs, which is how tearDown and service() know whether a
     * service exists yet.
     */
    private ServiceController<RadioService> controller;

    /**
     * The first call creates the service, sends it one start command with no intent and runs the
     * posted main-looper work; later calls return that same instance.
     */
    private RadioService service() {
        if (controller == null) {
            controller = Robolectric.buildService(RadioService.class).create();
            controller.startCommand(0, 0);
            idle();
        }
        return controller.get();
    }

    /**
     * Feeds an intent to the existing service as a new start command; with controller still null
     * this throws a NullPointerException, so callers run service() first.
     */
    private void deliver(Intent intent) {
        controller.withIntent(intent).startCommand(0, 0);
        idle();
    }

    @After
    public void tearDown() {
        // Only destroyed when a test created it; the idle() that follows runs any work the destroy
        // posted, so it cannot leak into the next test.
        if (controller != null) controller.destroy();
        idle();
    }

    @Test
    public void theSessionAndTheNotificationFollowThePlayer() throws Exception {
        // The try-with-resources closes the local stream server; its argument is the title that
        // the test then waits to see as the stream's metadata.
        try (IcyServer server = new IcyServer("Artist - Song")) {
            long id = TestStations.add(server.url);
            RadioService service = service();
            MediaControllerCompat session = new MediaControllerCompat(service, service.getSessionToken());
            // A station's media id is its database id in decimal, as the browse-tree test below
            // also shows.
            new MediaSessionCallback(service).onPlayFromMediaId(String.valueOf(id), null);
            waitFor("the title", () -> state().getMetaTitle().equals("Artist - Song") && state().getStatus() == PlayerStatus.PLAYING);
            // Robolectric's framework controller carries no metadata: the service's last one is read.
            Field field = RadioService.class.getDeclaredField("metadata");
            // setAccessible lets get() read the field whatever its access modifier.
            field.setAccessible(true);
            // The polling is needed because the metadata is built after the player reports the
            // title, so it can lag behind the condition checked above.
            waitFor("the metadata", () -> {
                try {
                    MediaMetadataCompat m = (MediaMetadataCompat) field.get(service);
                    return "Artist - Song".equals(m.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
                } catch (IllegalAccessException e) {
                    // BooleanSupplier cannot throw a checked exception, so a reflection failure is
                    // rethrown as an AssertionError, which fails the test.
                    throw new AssertionError(e);
                }
            });
            MediaMetadataCompat metadata = (MediaMetadataCompat) field.get(service);
            // The artist slot carries the station's name, which TestStations.add sets to
            // "Station", not the artist parsed from the stream title.
            assertEquals("Station", metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
            assertNotNull(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART));
            assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getPlaybackState().getState());

            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted under id 1000, and the next line checks that the same id
            // was used to put the service in the foreground.
            Notification notification = shadowOf(manager).getNotification(1000);
            assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
            List<String> actions = new ArrayList<>();
            // Each button's PendingIntent still holds the intent it was made from, so its action
            // shows which command the button sends, in display order.
            for (Notification.Action action : notification.actions) {
                actions.add(shadowOf(action.actionIntent).getSavedIntent().getAction());
            }
            assertEquals(List.of(RadioService.actionPlayPrevStream, RadioService.actionPausePlayback,
                    RadioService.actionPlayNextStream, RadioService.actionPlayRandomStream,
                    RadioService.actionAddToFavorite, RadioService.actionStopService), actions);

            // The indexes follow the order asserted above: 4 is add-to-favourite, 1 is pause and 5
            // is stop-service, which must end in stopSelf.
            deliver(shadowOf(notification.actions[4].actionIntent).getSavedIntent());
            assertTrue(TestStations.isFavorite(id));
            deliver(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
            assertEquals(PlayerStatus.PAUSED, state().getStatus());
            deliver(shadowOf(notification.actions[5].actionIntent).getSavedIntent());
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }

    @Test
    public void mediaButtonsReachThePlayer() {
        // Port 1 on the loopback address serves no stream; this test checks only which actions the
        // receiver starts, so the station just needs to exist.
        TestStations.add("http://127.0.0.1:1/");
        // keys[i] and expected[i] form a pair: for example, play/pause is expected to start the
        // service with actionPlayStream.
        int[] keys = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_STOP};
        String[] expected = {RadioService.actionPlayNextStream, RadioService.actionPlayPrevStream,
                RadioService.actionPlayStream, RadioService.actionStopPlayback};
        for (int i = 0; i < keys.length; i++) {
            // The explicit class sends the broadcast straight to the receiver; the key event is a
            // key-down press.
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonIntentReceiver.class)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            app.sendBroadcast(button);
            idle();
            // getNextStartedService removes and returns the oldest recorded start, and each
            // broadcast starts one, so the queue stays in step with i.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(expected[i], started.getAction());
        }
        // The noisy-audio broadcast (for example, headphones unplugged) is expected to stop
        // playback like the stop key.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY).setClass(app, MediaButtonIntentReceiver.class));
        idle();
        assertEquals(RadioService.actionStopPlayback, shadowOf(app).getNextStartedService().getAction());
        Intent cast = new Intent("ACTION_CAST_STOP").setClass(app, MediaButtonIntentReceiver.class);
        app.sendBroadcast(cast);
        idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.actionStopPlayback, stop.getAction());
        // Up to here the receiver only asked for the service to start; creating it and delivering
        // the stop intent checks that the action really stops the player.
        service();
        deliver(stop);
        assertEquals(PlayerStatus.STOPPED, state().getStatus());
    }

    @Test
    public void theBrowseTreeListsGroupsFavouritesAndPlayableStations() {
        long a = TestStations.add("http://127.0.0.1:1/a"); // added by hand: in no group
        // The new group's id goes into the station below and into the link that addStation makes.
        long groupId = AppDatabase.instance.groupDao().insert(new StationGroup(0, "Rock", "", false, false, 0, -1, 0));
        Station b = new Station();
        b.setName("Rock One");
        b.setStreams("http://127.0.0.1:1/b");
        b.setGroupId(groupId);
        long bId = AppDatabase.instance.stationDao().insert(b);
        AppDatabase.instance.groupDao().addStation(groupId, bId, 0);
        StationRepository.setFavorite(a, true);

        // onGetRoot is asked with client package "auto" and uid 0; every client gets the same root
        // id.
        assertEquals(MediaLibrary.ROOT, service().onGetRoot("auto", 0, null).getRootId());
        List<MediaItem> root = MediaLibrary.INSTANCE.children(MediaLibrary.ROOT);
        // The expected root order is the favourites node, then each group as "group_" plus its id,
        // then stations in no group; B appears only inside its group.
        assertEquals(List.of(MediaLibrary.FAVORITES, "group_" + groupId, String.valueOf(a)), ids(root));
        assertTrue(root.get(1).isBrowsable());
        assertTrue(root.get(2).isPlayable());
        // Playing the root's station item must make station a current, with its id read back from
        // the media id.
        new MediaSessionCallback(service()).onPlayFromMediaId(root.get(2).getMediaId(), null);
        idle();
        assertEquals(a, PlayerController.currentStationId());
        List<MediaItem> favourites = MediaLibrary.INSTANCE.children(MediaLibrary.FAVORITES);
        assertEquals(List.of(String.valueOf(a)), ids(favourites));
        List<MediaItem> group = MediaLibrary.INSTANCE.children("group_" + groupId);
        assertEquals(List.of(String.valueOf(bId)), ids(group));
        assertTrue(group.get(0).isPlayable());
        // The icon URI points at the image provider with the station id, the same form the
        // image-provider test reads.
        assertEquals("content://com.garrorel.recordradio.imageprovider/station/" + bId,
                group.get(0).getDescription().getIconUri().toString());
    }

    /**
     * Reduces browse items to their media ids so whole lists can be compared in order.
     */
    private static List<String> ids(List<MediaItem> items) {
        List<String> ids = new ArrayList<>();
        for (MediaItem item : items) ids.add(item.getMediaId());
        return ids;
    }

    @Test
    public void theImageProviderGivesAStationsIconAsPng() throws Exception {
        long id = TestStations.add("http://127.0.0.1:1/");
        Uri uri = Uri.parse("content://com.garrorel.recordradio.imageprovider/station/" + id);
        // The type is answered from the URI alone, before any image is drawn.
        assertEquals("image/png", app.getContentResolver().getType(uri));
        byte[] png = stationPng(uri, id);
        // A PNG file starts with the byte 0x89 followed by the letters PNG, so these four bytes
        // show what the provider wrote.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(300, bitmap.getWidth());
        // The generator gives the same 300-pixel size when given a null first argument, as the
        // icon of a station in no group.
        assertEquals(300, IconGenerator.INSTANCE.generateIcon(null, "A", 0xFFFFFFFF, 0xFF000000, 0).getWidth()); // no group name

        // a renamed station's icon is drawn again from its new name
        Station station = StationRepository.getStation(id);
        station.setName("Other");
        StationRepository.updateStation(station);
        // Different bytes after the rename show the cached icon was not served again unchanged.
        assertFalse(Arrays.equals(png, stationPng(uri, id)));
    }

    private byte[] stationPng(Uri uri, long id) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Robolectric's pipe does not block: the reader waits for the writer's cached copy first.
            waitFor("the image", () -> ImageCache.INSTANCE.file("station_" + id).length() > 0);
            // Once the cache file has content, the extra 100 ms lets the writer finish filling the
            // non-blocking pipe, so readAllBytes does not return a cut-off image.
            Thread.sleep(100);
            return in.readAllBytes();
        }
    }
}
