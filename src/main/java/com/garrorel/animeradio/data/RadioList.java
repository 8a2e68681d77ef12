/*
 * Holds the app's station catalogue, loaded once per process. Built-in stations and groups come
 * from a compressed asset. User stations are kept as XML in the cache directory, and favorites,
 * hidden groups and song history live in database tables. The constructor loads these in a fixed
 * order into originChannels (custom stations first, then built-in ones) and restores the last
 * played station. getGroups lazily builds a cached, search-filtered list of visible groups, which
 * getList, channel navigation, random picks and the media-browser methods all read. Any change to
 * stations, favorites, search text or the sort preference clears that cache through
 * invalidateCache, so the next read rebuilds it.
 */
package com.garrorel.animeradio.data;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.text.TextUtils;
import android.util.Xml;

import json.PlaylistParser;

import com.j256.ormlite.stmt.QueryBuilder;
import com.garrorel.animeradio.MyApp;

import app.image.AppUtils;
import app.image.FileUtils;
import app.image.LogHelper;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import arrays.ByteArrayUtils;

import settings.PreferencesProvider;

import res.StringRes;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

import database.CacheDatabaseHelper;
import database.StableDatabaseHelper;

public class RadioList {
    private final static String TAG = "RadioList";

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static RadioList instance;
    /**
     * Set through setCurrentChannel, which also stores its id under "channelId" so that
     * loadLastChannel can restore it on the next start.
     */
    private RadioChannel currentChannel;
    /**
     * Assigned only by loadInternalList, and left unassigned if reading or decoding the asset
     * throws.
     */
    private RadioChannel[] internalChannels;

    private ArrayList<GroupItem> internalGroups;

    /**
     * setSearchText always stores it trimmed and lowercase; an empty value means no filtering.
     */
    private String searchText = "";
    /**
     * Kept in insertion order, which is also the order they are written to and read back from
     * playlist.xml.
     */
    private final ArrayList<RadioChannel> customChannels = new ArrayList<>();
    /**
     * Cache of the last history query. Every history write empties it so that getHistory queries
     * again.
     */
    private ArrayList<HistoryItem> historyList;
    /**
     * originChannels is rebuilt by buildList with custom stations ahead of internal ones, so every
     * id or name lookup over it finds a custom match before an internal one.
     */
    private ArrayList<RadioChannel> originChannels, preparedChannels;

    /**
     * An empty list means the cache is stale, and the next getGroups call rebuilds it. If every
     * group ends up empty or hidden, the list stays empty and is rebuilt on each call.
     */
    private ArrayList<GroupItem> preparedGroups = new ArrayList<>();
    /**
     * otherGroup collects enabled, non-favorite internal stations that no internal group claims.
     * The three groups here are reused across rebuilds, and only their channel lists are refilled.
     */
    public GroupItem otherGroup = new GroupItem(MyApp.getInstance().getString(StringRes.STRING_OTHER), false, false);
    public GroupItem userStationsGroup = new GroupItem(MyApp.getInstance().getString(StringRes.STRING_USER_STATIONS), true, false);
    public GroupItem favoritesGroup = new GroupItem(MyApp.getInstance().getString(StringRes.STRING_FAVORITES), true, true);
    /**
     * Its stationsBeforeGroups flag decides whether otherGroup is listed before or after the
     * internal groups; a null config places it after them.
     */
    private PlaylistConfig playlistConfig;
    /**
     * Upper limit on the rows getHistory fetches.
     */
    private static final int SONG_COUNT = 300;

    /**
     * 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which still fits in int arithmetic before widening
     * to long.
     */
    private static final long ONE_WEEK = 1000 * 60 * 60 * 24 * 7;
    private SharedPreferences prefs;

    /**
     * decode XORs asset byte i with key[i % key.length], cycling through this array.
     */
    byte[] key = "PlaylistFormatSecured".getBytes(StandardCharsets.UTF_8);

    /**
     * Output buffer shared by every decode call; each inflate step fills at most 8192 bytes.
     */
    byte[] buffer = new byte[8192];

    Comparator<RadioChannel> sortComparator = new Comparator<RadioChannel>() {
        @Override
        public int compare(RadioChannel c1, RadioChannel c2) {
            return c1.name.compareTo(c2.name);
        }
    };

    /**
     * SharedPreferences keeps listeners only weakly, so holding this one in a field keeps it
     * registered.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefsChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // Only the sort preference forces a rebuild; every other key is ignored.
            if (s.equals("pref_sort_by_name")) {
                invalidateCache();
            }
        }
    };

    /**
     * Custom ids count up from 10000 and are handed out again on each load in file order, because
     * saveCustomChannels does not store ids.
     */
    private int lastCustomId = 10000;
    private CacheDatabaseHelper databaseHelper = new CacheDatabaseHelper(MyApp.getInstance());
    private StableDatabaseHelper stableDatabaseHelper = new StableDatabaseHelper(MyApp.getInstance());

    /**
     * Order matters: internal and custom stations must be loaded before buildList, buildList must
     * run before loadOldFavorites and loadLastChannel because they search originChannels, and
     * hidden groups must be loaded before getList builds the group cache.
     */
    private RadioList() {
        prefs = PreferencesProvider.getPreferences();
        // Registered in the constructor of the single instance and never unregistered.
        prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener);

        historyList = new ArrayList<>();
        preparedChannels = new ArrayList<>();
        originChannels = new ArrayList<>();

        // Pruning runs before any data is read, so entries older than ONE_WEEK are gone before
        // loading.
        stableDatabaseHelper.removeOlderThan(ONE_WEEK);
        loadInternalList();
        loadCustomList();
        buildList();
        loadOldFavorites();
        loadFavorites();
        loadHiddenGroups();
        loadLastChannel();
        // Called for its side effect: it fills the group cache and sets each listed station's
        // group field.
        getList();
    }


    /**
     * Rebuilding from scratch means removed custom stations disappear. It must run after every
     * change to customChannels so that lookups see the change.
     */
    private void buildList() {
        originChannels.clear();
        originChannels.addAll(customChannels);
        originChannels.addAll(Arrays.asList(internalChannels));
    }

    /**
     * Modifies the caller's array in place (the XOR step), then inflates zlib data in buffer-sized
     * steps. For example, 20,000 inflated bytes arrive as 8192 + 8192 + 3616. Full steps are
     * appended whole and the short last step is trimmed with copyRange.
     */
    private byte[] decode(byte[] b) throws DataFormatException {
        Inflater decompresser = new Inflater();

        if (key != null)
            for (int i = 0; i < b.length; i++) {
                b[i] ^= key[i % key.length];
            }
        decompresser.setInput(b);
        // Starts empty and grows by concatenation after each inflate step.
        byte[] result = new byte[0];
        while (!decompresser.finished()) {
            int l = decompresser.inflate(buffer);
            if (l != buffer.length)
                result = ByteArrayUtils.concat(result, ByteArrayUtils.copyRange(buffer, 0, l));
            else
                result = ByteArrayUtils.concat(result, buffer);
        }
        // Frees the Inflater's native memory once the stream is finished.
        decompresser.end();
        return result;
    }


    /**
     * Unlike getChannel, returns null on a miss, which lets getGroups skip group entries whose id
     * matches no station.
     */
    private RadioChannel findOriginalChannel(int id) {
        for (RadioChannel channel : originChannels) {
            if (channel.id == id) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Fallback for getChannel: the first entry of preparedChannels if it holds any, otherwise the
     * first enabled internal station.
     */
    private RadioChannel getFirstChannel() {
        if (preparedChannels.size() != 0) {
            return preparedChannels.get(0);
        }
        for (RadioChannel radioChannel : internalChannels) {
            if (radioChannel.enabled) return radioChannel;
        }
        return preparedChannels.get(0);
    }


    /**
     * The first call runs the whole constructor, including asset decoding and database reads.
     */
    public static RadioList getInstance() {
        if (instance == null) {
            instance = new RadioList();
        }
        return instance;
    }


    /**
     * Matches names case-insensitively, custom stations first, and returns 0 when nothing matches.
     */
    private int getStationId(String stationName) {
        for (RadioChannel channel : originChannels) {
            if (channel.name.equalsIgnoreCase(stationName)) {
                return channel.id;
            }
        }
        return 0;
    }


    /**
     * Reads the same path that saveCustomChannels writes. Each channel element becomes a station
     * with a fresh id. Any attribute missing from the element leaves that field null, because
     * Attributes.getValue returns null for it.
     */
    private void loadCustomList() {
        LogHelper.debug(TAG, "loadCustomList");
        if (!FileUtils.fileExists(MyApp.getInstance().getCacheDir() + "playlist.xml")) {
            return;
        }

        try {
            String xml = FileUtils.readTextFile(MyApp.getInstance().getCacheDir() + "playlist.xml");

            RootElement root = new RootElement("playlist");
            Element channel = root.getChild("channel");
            channel.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    customChannels.add(new RadioChannel(
                            lastCustomId++,
                            attributes.getValue("name"),
                            attributes.getValue("stream"),
                            attributes.getValue("type")
                    ));
                }
            });

            try {
                // The list is cleared just before parsing, so a parse error partway through keeps
                // only the stations read before it.
                customChannels.clear();
                Xml.parse(xml, root.getContentHandler());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One id lookup per station in the favorites table. An SQLException ends both loops, leaving
     * the remaining stations' flags unchanged.
     */
    private void loadFavorites() {
        try {
            for (RadioChannel station : internalChannels) {
                station.isFavorite = stableDatabaseHelper.getFavoritesDao().idExists(station.id);
            }
            for (RadioChannel station : customChannels) {
                station.isFavorite = stableDatabaseHelper.getFavoritesDao().idExists(station.id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A group is visible unless its name is in the hidden-groups table. Only internal groups and
     * otherGroup are checked, never the user or favorites groups.
     */
    private void loadHiddenGroups() {
        try {
            for (GroupItem groupItem : internalGroups) {
                groupItem.isVisible = !stableDatabaseHelper.getHiddenGroupsDao().idExists(groupItem.name);
            }
            otherGroup.isVisible = !stableDatabaseHelper.getHiddenGroupsDao().idExists(otherGroup.name);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the asset into a string with the platform default charset, then parses it into
     * stations, groups and config.
     */
    private void loadInternalList() {
        try {
            String playlistData = new String(
                    decode(
                            FileUtils.readAssetBytes(MyApp.getInstance(), "playlist.plfs")
                    )
            );
            PlaylistParser playlistParser = new PlaylistParser();
            PlaylistFileFormat playlist = playlistParser.parse(playlistData, PlaylistFileFormat.class);
            internalChannels = playlist.stations;
            internalGroups = playlist.groups;
            playlistConfig = playlist.config;
            // Each group gets an empty list, because getGroups later fills it from the group's
            // stationsIds.
            for (GroupItem groupItem : internalGroups) {
                groupItem.channels = new ArrayList<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DataFormatException e) {
            e.printStackTrace();
        }
    }

    private void loadLastChannel() {
        // -1 when nothing was saved. getChannel then falls back to its first-channel choice, as it
        // does for the id of a removed station.
        int lastChannelId = prefs.getInt("channelId", -1);
        setCurrentChannel(getChannel(lastChannelId));
    }

    /**
     * Reads a favorites.xml file if it exists, records each entry as a favorite, and deletes the
     * file only after a full parse. A failed parse keeps the file, so it is read again on the next
     * start.
     */
    private void loadOldFavorites() {
        String favoritesPath = MyApp.getInstance().getCacheDir() + "favorites.xml";

        if (!FileUtils.fileExists(favoritesPath)) {
            return;
        }

        LogHelper.debug(TAG, "loadOldFavorites");

        try {
            String xml = FileUtils.readTextFile(MyApp.getInstance().getCacheDir() + "favorites.xml");

            RootElement root = new RootElement("favorites");
            Element channel = root.getChild("favorite");
            channel.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    // A missing or non-numeric id throws from Integer.valueOf inside the parse;
                    // the catch at the next level skips the delete.
                    int id = Integer.valueOf(attributes.getValue("id"));
                    String stationName = attributes.getValue("name");

                    setChannelFavorite(id, true);
                    if (stationName != null) {
                        // With a name present, the first station whose name matches
                        // case-insensitively is also made a favorite, in addition to the id-based
                        // mark above.
                        setFavorite(stationName);
                    } else if (getChannel(id) != null) {
                        getChannel(id).isFavorite = true;
                    }
                }
            });

            try {
                Xml.parse(xml, root.getContentHandler());
                FileUtils.deleteRecursively(favoritesPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * searchText is already lowercase. The name is lowercased before comparing, but the bitrate is
     * compared as-is. For example, "rock" matches the name "Rock FM", and "128" matches a bitrate
     * of "128".
     */
    private boolean matchSearch(RadioChannel channel) {
        if (TextUtils.isEmpty(searchText)) return true;
        if (channel.name.toLowerCase().contains(searchText)
                || channel.bitrate.contains(searchText))
            return true;
        return false;
    }


    /**
     * Writes name, stream and, when set, type per channel, in list order.
     */
    private void saveCustomChannels() {
        // Ids are not written, so loadCustomList assigns new ones from lastCustomId on the next
        // load.
        LogHelper.debug(TAG, "saveCustomChannels");
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "playlist");

            for (RadioChannel station : customChannels) {
                xmlSerializer.startTag("", "channel");
                xmlSerializer.attribute("", "name", station.name);
                xmlSerializer.attribute("", "stream", station.stream);
                // Leaving the attribute out when type is null means it reads back as null again.
                if (station.type != null)
                    xmlSerializer.attribute("", "type", station.type);
                xmlSerializer.endTag("", "channel");
            }

            xmlSerializer.endTag("", "playlist");
            xmlSerializer.endDocument();

            // Overwrites the whole file. If serializing throws first, nothing is written and the
            // old file stays.
            FileUtils.writeTextFile(
                    writer.toString(),
                    MyApp.getInstance().getCacheDir() + "playlist.xml"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors each isVisible flag into the table, keyed by group name: a visible group's row is
     * deleted and a hidden group's row is created or updated.
     */
    private void saveHiddenGroups() {

        try {
            for (GroupItem groupItem : internalGroups) {
                if (groupItem.isVisible) stableDatabaseHelper.getHiddenGroupsDao().deleteById(groupItem.name);
                else stableDatabaseHelper.getHiddenGroupsDao().createOrUpdate(new HiddenGroupItem(groupItem.name));
            }
            if (otherGroup.isVisible) stableDatabaseHelper.getHiddenGroupsDao().deleteById(otherGroup.name);
            else stableDatabaseHelper.getHiddenGroupsDao().createOrUpdate(new HiddenGroupItem(otherGroup.name));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addChannel(String name, String url) {
        // Uses the current counter and then increments it; the new station gets a null type.
        customChannels.add(new RadioChannel(lastCustomId++, name, url, null));
        // save also rewrites the hidden-groups table, not only playlist.xml.
        save();
        buildList();
        invalidateCache();
    }


    public void addToHistory(String artist, String song, int type) {
        // Only the newest entry by time is compared, case-insensitively. If it is "Artist"/"Song",
        // a new "ARTIST"/"song" is skipped.
        if (TextUtils.isEmpty(artist) || TextUtils.isEmpty(song)) return;
        HistoryItem lastHistoryItem = getLastHistoryItem();
        if (lastHistoryItem != null)
            if (lastHistoryItem.artist.equalsIgnoreCase(artist) && lastHistoryItem.track.equalsIgnoreCase(song))
                return;
        try {
            HistoryItem item = new HistoryItem(artist, song, type, System.currentTimeMillis(), false);
            stableDatabaseHelper.getHistoryDao().createOrUpdate(item);
            // Cleared only after the insert succeeds, so a failed write leaves the cached list as
            // it was.
            historyList.clear();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearHistory() {
        stableDatabaseHelper.clearHistory(true);
        historyList.clear();
    }

    /**
     * Writes an empty playlist instead of deleting the file, so the next load finds the file and
     * reads no stations.
     */
    public void clearUserStations() {
        customChannels.clear();
        saveCustomChannels();
        buildList();
        invalidateCache();
    }

    public void createOrUpdate(RadioChannel radioChannel) {
        // A nonzero id replaces the custom station with the same id at the same position, keeping
        // the order. A nonzero id with no match changes nothing but still triggers save and
        // rebuild.
        if (radioChannel.id != 0) {
            for (int i = 0; i < customChannels.size(); i++) {
                if (radioChannel.id == customChannels.get(i).id) {
                    customChannels.remove(i);
                    customChannels.add(i, radioChannel);
                    break;
                }
            }
        } else {
            // A zero id marks a new station, which gets the counter after it is incremented.
            radioChannel.id = ++lastCustomId;
            customChannels.add(radioChannel);
        }
        save();
        buildList();
        invalidateCache();
    }

    /**
     * Writes the custom stations as a PLS playlist. For two stations it writes File1, Title1 and
     * Length1=-1, then File2, Title2 and Length2=-1, then NumberOfEntries=2 and Version=2; with
     * none it writes NumberOfEntries=0. The returned File points to the same folder/fileName path.
     */
    public File exportCustomStations(String fileName, String folder) throws IOException {
        int index = 0;
        StringBuilder stations = new StringBuilder();
        stations.append("[playlist]").append('\n');
        for (RadioChannel station : customChannels) {
            index++;
            stations.append("File")
                    .append(index)
                    .append('=')
                    .append(station.stream)
                    .append('\n');

            stations.append("Title")
                    .append(index)
                    .append('=')
                    .append(station.name)
                    .append('\n');

            stations.append("Length")
                    .append(index)
                    .append('=')
                    .append("-1")
                    .append('\n');
        }
        stations.append("NumberOfEntries=")
                .append(index)
                .append('\n');
        stations.append("Version=2");

        FileUtils.writeTextFile(stations.toString(), folder + "/" + fileName);
        return new File(folder, fileName);
    }

    /**
     * Distinct "type bitrate" labels in first-seen order over all stations; a null type yields a
     * label such as "null 128".
     */
    public List<String> getBitrates() {
        ArrayList<String> bitrates = new ArrayList<>();

        for (RadioChannel channel : originChannels) {
            String bitrate = channel.type + " " + channel.bitrate;
            if (!bitrates.contains(bitrate)) {
                bitrates.add(bitrate);
            }
        }

        return bitrates;
    }

    public RadioChannel getChannel(int id) {
        for (RadioChannel channel : originChannels) {
            if (channel.id == id) {
                return channel;
            }
        }
        // On a miss this returns the fallback station instead of null.
        return getFirstChannel();
    }


    public RadioChannel getCurrentChannel() {
        return currentChannel;
    }

    public ArrayList<RadioChannel> getCustomChannels() {
        // This is the live list; edits made through it reach neither the file nor the group cache
        // until save, buildList and invalidateCache run.
        return customChannels;
    }

    /**
     * Custom stations are excluded even when flagged as favorites, since the user group already
     * shows them.
     */
    public ArrayList<RadioChannel> getFavorites() {
        ArrayList<RadioChannel> favorites = new ArrayList<>();

        for (RadioChannel channel : originChannels) {
            if (channel.isFavorite && !channel.isCustom) {
                favorites.add(channel);
            }
        }

        return favorites;
    }

    public List<RadioChannel> getFavoritesList() {
        return getGroupedList();
    }

    /**
     * Only the displayed groups are searched. On a miss it returns the first displayed group, or
     * otherGroup when none are displayed.
     */
    public GroupItem getGroup(RadioChannel channel) {
        for (GroupItem groupItem : getGroups()) {
            if (groupItem.channels.contains(channel)) {
                return groupItem;
            }
        }
        return preparedGroups.isEmpty() ? otherGroup : preparedGroups.get(0);
    }


    /**
     * Returns "" when the station is in no displayed group, for example when the search filters it
     * out or its group is hidden.
     */
    public String getGroupName(RadioChannel channel) {
        for (GroupItem groupItem : getGroups()) {
            if (groupItem.channels.contains(channel)) {
                return groupItem.name;
            }
        }
        return "";
    }


    /**
     * Flattens the cached groups in display order into a new list each call, so callers may modify
     * the result without touching the cache.
     */
    public List<RadioChannel> getGroupedList() {
        List<RadioChannel> list = new ArrayList<>();
        for (GroupItem groupItem : getGroups()) {
            list.addAll(groupItem.channels);
        }
        return list;
    }


    /**
     * Order: user stations, favorites, otherGroup if stationsBeforeGroups, internal groups, then
     * otherGroup otherwise. Favorites never appear in otherGroup or internal groups, so each
     * favorite is listed only once.
     */
    public ArrayList<GroupItem> getGroups() {
        if (preparedGroups.isEmpty()) {

            GroupItem group = userStationsGroup;
            group.channels.clear();
            for (RadioChannel channel : customChannels) {
                // The group field is set even for stations the search filters out.
                channel.group = group;
                if (matchSearch(channel)) {
                    group.channels.add(channel);
                }
            }
            if (!group.channels.isEmpty()) {
                preparedGroups.add(group);
            }

            group = favoritesGroup;
            group.channels.clear();
            for (RadioChannel channel : getFavorites()) {
                channel.group = group;
                if (channel.enabled && matchSearch(channel)) {
                    group.channels.add(channel);
                }
            }
            if (!group.channels.isEmpty()) {
                preparedGroups.add(group);
            }

            // Starts with every enabled, non-favorite match. Stations that an internal group
            // claims are removed from it below.
            otherGroup.channels.clear();
            for (RadioChannel channel : internalChannels) {
                if (!channel.enabled) continue;
                if (!channel.isFavorite && matchSearch(channel)) {
                    otherGroup.channels.add(channel);
                    channel.group = otherGroup;
                }
            }
            if (playlistConfig != null && playlistConfig.stationsBeforeGroups && !otherGroup.channels.isEmpty() && otherGroup.isVisible) {
                // The same list object is added, so removals made by the group loop below still
                // show in it.
                preparedGroups.add(otherGroup);
            }

            for (GroupItem groupItem : internalGroups) {
                groupItem.channels.clear();
                // A station listed in several groups appears in each of them, and its group field
                // ends as the last group that claimed it.
                for (int id : groupItem.stationsIds) {
                    RadioChannel originalChannel = findOriginalChannel(id);
                    if (originalChannel != null && originalChannel.enabled && !originalChannel.isFavorite && matchSearch(originalChannel)) {
                        groupItem.channels.add(originalChannel);
                        originalChannel.group = groupItem;
                        otherGroup.channels.remove(originalChannel);
                    }
                }
                // Hidden groups still claim their stations above, so those stations are removed
                // from otherGroup as well.
                if (!groupItem.channels.isEmpty() && groupItem.isVisible) {
                    preparedGroups.add(groupItem);
                }
            }

            if ((playlistConfig == null || !playlistConfig.stationsBeforeGroups) && !otherGroup.channels.isEmpty() && otherGroup.isVisible) {
                preparedGroups.add(otherGroup);
            }
        }
        return preparedGroups;
    }


    public List<HistoryItem> getHistory() {
        if (historyList.isEmpty()) {
            try {
                QueryBuilder<HistoryItem, Integer> historySql = stableDatabaseHelper.getHistoryDao().queryBuilder();
                // Favorited songs come first, then the newest, up to 300 rows. An empty result
                // leaves the cache empty, so the query runs again on the next call.
                historySql.orderBy("isFavorite", false).orderBy("time", false).limit(SONG_COUNT);
                List<HistoryItem> items = stableDatabaseHelper.getHistoryDao().query(historySql.prepare());
                historyList.addAll(items);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return historyList;
    }


    public List<GroupItem> getInternalGroups() {
        return internalGroups;
    }

    public HistoryItem getLastHistoryItem() {
        try {
            QueryBuilder<HistoryItem, Integer> historySql = stableDatabaseHelper.getHistoryDao().queryBuilder();
            // Newest by time whatever its favorite flag. ORMLite's queryForFirst gives null on an
            // empty table, as does an SQL error here.
            historySql.orderBy("time", false).limit(1l);
            return stableDatabaseHelper.getHistoryDao().queryForFirst(historySql.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<RadioChannel> getList() {
        return getGroupedList();
    }

    public List<MediaBrowserCompat.MediaItem> getMediaChildren(String groupItem, Resources resources) {
        List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
        // The id is a position in getGroups, as issued by getMediaGroups, so it is valid only
        // while the group cache is unchanged. A non-numeric or out-of-range id throws.
        int groupIndex = Integer.parseInt(groupItem);
        List<RadioChannel> radioChannels = getGroups().get(groupIndex).channels;
        for (int i = 0; i < radioChannels.size(); i++) {
            // The media id is the station id as text, with a 100-pixel icon and the stream as the
            // URI.
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId(String.valueOf(radioChannels.get(i).id))
                    .setTitle(radioChannels.get(i).name)
                    .setIconBitmap(AppUtils.getChannelIconOfSize(radioChannels.get(i), 100))
                    .setMediaUri(Uri.parse(radioChannels.get(i).stream))
                    .build();
            list.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }

        LogHelper.verbose(TAG, "getMediaChildren " + list.size());
        return list;
    }

    public List<MediaBrowserCompat.MediaItem> getMediaGroups() {
        List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
        List<GroupItem> groupItems = getGroups();
        for (int i = 0; i < groupItems.size(); i++) {
            // Each group's media id is its position, and its subtitle is its station count.
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId(String.valueOf(i))
                    .setTitle(groupItems.get(i).name)
                    .setSubtitle("" + groupItems.get(i).channels.size())
                    .build();
            list.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        }

        LogHelper.verbose(TAG, "getMediaGroups " + list.size());
        return list;
    }

    public RadioChannel getNextChannel() {
        return getNextChannel(currentChannel, getList());
    }

    public RadioChannel getNextChannel(RadioChannel currentStation) {
        return getNextChannel(currentStation, getList());
    }

    public RadioChannel getNextChannel(RadioChannel currentStation, List<RadioChannel> stationList) {
        // For favorite or custom stations, the passed list is ignored, and navigation runs over
        // custom stations followed by favorites, without the search filter.
        if (currentStation.isFavorite || currentStation.isCustom) {
            stationList = new ArrayList<>();
            stationList.addAll(getCustomChannels());
            stationList.addAll(getFavorites());
        }
        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).equals(currentStation)) {
                // Wraps around: in a list of 3, the station at index 2 leads to index 0.
                if (i < stationList.size() - 1) {
                    return stationList.get(i + 1);
                } else {
                    return stationList.get(0);
                }
            }
        }

        // If nothing is found, return the same station!
        return currentStation;
    }


    public RadioChannel getPrevChannel() {
        return getPrevChannel(currentChannel, getList());
    }

    public RadioChannel getPrevChannel(RadioChannel currentStation) {
        return getPrevChannel(currentStation, getList());
    }

    public RadioChannel getPrevChannel(RadioChannel currentStation, List<RadioChannel> stationList) {
        // Same list swap as getNextChannel, so both directions step over the same sequence.
        if (currentStation.isFavorite || currentStation.isCustom) {
            stationList = new ArrayList<>();
            stationList.addAll(getCustomChannels());
            stationList.addAll(getFavorites());
        }

        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).equals(currentStation)) {
                // Wraps around: from index 0 it returns the last station.
                if (i > 0) {
                    return stationList.get(i - 1);
                } else {
                    return stationList.get(stationList.size() - 1);
                }
            }
        }

        // If nothing is found, return the same station!
        return currentStation;
    }


    public RadioChannel getRandomChannel() {
        return getRandomChannel(currentChannel);
    }

    /**
     * Draws stations without repeats until one is other than the current one and its stream does
     * not contain the filtered substring; if none is, the current station is returned. With
     * exactly one station, that station is returned even if it is the current one.
     */
    public RadioChannel getRandomChannel(RadioChannel currentStation) {
        RadioChannel selectedStation;
        // getList builds a new list on each call, so removing drawn stations does not touch the
        // group cache.
        if (getList().size() > 1) {
            List<RadioChannel> stations = getList();
            while (!stations.isEmpty()) {
                selectedStation = stations.remove(new Random().nextInt(stations.size()));
                if (!currentStation.equals(selectedStation))
                    if (!selectedStation.stream.toLowerCase().contains("radionomy"))
                        return selectedStation;
            }
        } else if (getList().size() == 1) {
            return getList().get(0);
        }

        // If nothing is found, return the same station!
        return currentStation;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Lists every internal group plus otherGroup, whatever their visibility or contents, ordered
     * by the same stationsBeforeGroups rule as getGroups.
     */
    public List<GroupItem> getStationGroups() {
        ArrayList<GroupItem> list = new ArrayList<>();
        if (playlistConfig != null && playlistConfig.stationsBeforeGroups)
            list.add(otherGroup);
        list.addAll(internalGroups);
        if (playlistConfig == null || !playlistConfig.stationsBeforeGroups)
            list.add(otherGroup);
        return list;
    }


    public void invalidateCache() {
        LogHelper.debug(TAG, "invalidateCache");
        // Null checks only; both lists are created before any call can reach here.
        if (preparedChannels != null)
            preparedChannels.clear();
        if (preparedGroups != null)
            preparedGroups.clear();
    }

    public void removeChannel(RadioChannel channel) {
        // Removal goes through equals. Only the custom file is rewritten here, not the
        // hidden-groups table.
        customChannels.remove(channel);
        saveCustomChannels();
        buildList();
        invalidateCache();
    }

    public void save() {
        saveCustomChannels();
        saveHiddenGroups();
    }

    /**
     * Returns the first station, custom first, whose name contains the text case-insensitively, or
     * null if none does. An empty name matches the first station.
     */
    public RadioChannel searchForChannel(String name) {

        for (RadioChannel channel : originChannels) {
            if (channel.name.toLowerCase().contains(name.toLowerCase())) {
                return channel;
            }
        }
        return null;
    }

    public void setChannelFavorite(int id, boolean favorite) {
        try {
            // The database row is keyed by id. The in-memory flag changes even if the database
            // write then fails, and the cache is cleared either way.
            getChannel(id).isFavorite = favorite;
            if (favorite)
                stableDatabaseHelper.getFavoritesDao().createOrUpdate(new FavoriteItem(id));
            else
                stableDatabaseHelper.getFavoritesDao().delete(new FavoriteItem(id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        invalidateCache();
    }

    public void setCurrentChannel(RadioChannel channel) {
        currentChannel = channel;
        // apply stores the id asynchronously; a null channel would throw here.
        prefs.edit()
                .putInt("channelId", channel.id)
                .apply();
    }

    /**
     * Only the first case-insensitive name match is marked.
     */
    protected void setFavorite(String stationName) {
        for (RadioChannel channel : originChannels) {
            if (channel.name.equalsIgnoreCase(stationName)) {
                setChannelFavorite(channel.id, true);
                break;
            }
        }
    }

    public void setHistoryItemFavorite(HistoryItem item, boolean favorite) {
        item.isFavorite = favorite;
        try {
            stableDatabaseHelper.getHistoryDao().update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The cache is cleared even if the update failed, so the next read shows the stored state.
        historyList.clear();
    }

    /**
     * Returns false when the history is empty or the lookup failed.
     */
    public boolean setLastHistoryFavorite(boolean favorite) {
        HistoryItem lastHistoryItem = getLastHistoryItem();
        if (lastHistoryItem != null) {
            setHistoryItemFavorite(lastHistoryItem, favorite);
            return true;
        }
        return false;
    }

    public void setSearchText(String searchText) {
        LogHelper.verbose(TAG, "setSearchText ", searchText);
        // The parameter shadows the field and is normalized first; for example, "  Rock " becomes
        // "rock". Text equal to the current filter leaves the cache intact.
        searchText = searchText.trim().toLowerCase();
        if (!this.searchText.equalsIgnoreCase(searchText)) {
            this.searchText = searchText;
            invalidateCache();
        }
    }
}
