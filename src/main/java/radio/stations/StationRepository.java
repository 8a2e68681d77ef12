package radio.stations;

import android.graphics.Color;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.PlaylistFileFormat;
import com.garrorel.radioapp.db.PlaylistGroup;
import com.garrorel.radioapp.db.PlaylistStation;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;
import com.garrorel.radioapp.db.StationTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import radio.media.LogoLoader;
import radio.prefs.Prefs;

/**
 * The station catalogue over AppDatabase.instance: the current station, the lists (all, favourites, per group,
 * per tag, search), next/previous/random and the user's and imported stations. The current station id is kept
 * in the app's preferences.
 */
public final class StationRepository {
    static final String PREF_CURRENT_STATION = "current_station_id";

    private StationRepository() {
    }

    private static AppDatabase db() {
        return AppDatabase.instance;
    }

    public static long getCurrentStationId() {
        return Prefs.preferences.getLong(PREF_CURRENT_STATION, -1L);
    }

    public static void setCurrentStationId(long id) {
        Prefs.preferences.edit().putLong(PREF_CURRENT_STATION, id).apply();
    }

    /** The station with that id, else the first station, else an empty station (id 0, no name). */
    public static Station getStation(long id) {
        Station station = db().stationDao().get(id);
        if (station != null) return station;
        List<Station> all = getStations();
        return all.isEmpty() ? new Station() : all.get(0);
    }

    public static Station getCurrentStation() {
        return getStation(getCurrentStationId());
    }

    /** The enabled stations in list order. */
    public static List<Station> getStations() {
        List<Station> enabled = new ArrayList<>();
        for (Station s : db().stationDao().getAll()) {
            if (s.isEnabled()) enabled.add(s);
        }
        return enabled;
    }

    public static List<Station> getFavorites() {
        return db().stationDao().getFavorites();
    }

    public static List<Station> getCustomStations() {
        return db().stationDao().getCustom();
    }

    public static List<StationGroup> getGroups() {
        return db().groupDao().getAll();
    }

    public static List<Station> getStationsInGroup(long groupId) {
        return db().groupDao().getStations(groupId);
    }

    public static List<StationTag> getTags() {
        return db().tagDao().getAll();
    }

    public static List<Station> getStationsWithTag(int tagId) {
        return db().stationTagDao().getStations(tagId);
    }

    public static List<Station> search(String query) {
        return db().stationDao().search(query.trim());
    }

    /** A new favourite goes to the end of the favourites. */
    public static void setFavorite(long id, boolean favorite) {
        db().stationDao().setFavorite(id, favorite, favorite ? getFavorites().size() : 0);
    }

    /** Returns whether the station is a favourite now. */
    public static boolean toggleFavorite(long id) {
        Station station = db().stationDao().get(id);
        if (station == null) return false;
        setFavorite(id, !station.isFavorite());
        return !station.isFavorite();
    }

    /** Sets the favourites' order to the order of the ids. */
    public static void setFavoritesOrder(List<Long> ids) {
        db().runInTransaction(() -> {
            for (int i = 0; i < ids.size(); i++) db().stationDao().setFavorite(ids.get(i), true, i);
        });
    }

    /**
     * The list the current station is played from: the user's stations and the favourites when it is one of
     * them, else all stations.
     */
    private static List<Station> currentList(Station current) {
        if (!current.isFavorite() && !current.isCustom()) return getStations();
        List<Station> list = new ArrayList<>(getCustomStations());
        for (Station s : getFavorites()) {
            if (!s.isCustom()) list.add(s);
        }
        return list;
    }

    private static Station step(int by) {
        Station current = getCurrentStation();
        List<Station> list = currentList(current);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == current.getId()) return list.get((i + by + list.size()) % list.size());
        }
        return current;
    }

    /** The station after the current one in its list, wrapping round; the current one when it is not listed. */
    public static Station getNextStation() {
        return step(1);
    }

    public static Station getPrevStation() {
        return step(-1);
    }

    /** Another station than the current one, drawn from all stations; the only one when there is one. */
    public static Station getRandomStation() {
        Station current = getCurrentStation();
        List<Station> others = new ArrayList<>();
        for (Station s : getStations()) {
            if (s.getId() != current.getId()) others.add(s);
        }
        return others.isEmpty() ? current : others.get(new Random().nextInt(others.size()));
    }

    /** Adds a station of the user's at the end of the list; returns its id. */
    public static long addStation(Station station) {
        station.setId(0);
        station.setCustom(true);
        station.setPosition(db().stationDao().count());
        return db().stationDao().insert(station);
    }

    public static void updateStation(Station station) {
        db().stationDao().update(station);
        LogoLoader.forget(station.getId());
    }

    public static void deleteStation(long id) {
        db().stationDao().delete(id);
        LogoLoader.forget(id);
    }

    /**
     * Stores a parsed playlist after the stations and groups already there. The file's ids are replaced by new
     * ones; each group lists the stations its file entry names, then those that name it as their group.
     */
    public static void importPlaylist(PlaylistFileFormat playlist) {
        db().runInTransaction(() -> {
            Map<Integer, Long> groupIds = new HashMap<>();
            int groupPosition = db().groupDao().count();
            for (PlaylistGroup g : playlist.getGroups()) {
                StationGroup group = new StationGroup(0, g.getName(), g.getInfo(), false, false, groupPosition++,
                        Color.parseColor(g.getTextColor()), Color.parseColor(g.getBgColor()));
                groupIds.put(g.getId(), db().groupDao().insert(group));
            }
            Map<Integer, Long> stationIds = new HashMap<>();
            int position = db().stationDao().count();
            for (PlaylistStation s : playlist.getStations()) {
                Long groupId = groupIds.get(s.getGroupId());
                Station station = new Station(0, groupId == null ? 0 : groupId, s.getName(), s.getBitrate(),
                        s.getSite(), s.getStream(), s.getType(), s.getIconText(), Color.parseColor(s.getTextColor()),
                        Color.parseColor(s.getBgColor()), false, 0, s.getEnabled(), position++, false, s.getTags());
                stationIds.put(s.getId(), db().stationDao().insert(station));
            }
            for (PlaylistGroup g : playlist.getGroups()) {
                long groupId = groupIds.get(g.getId());
                List<Long> members = new ArrayList<>();
                for (int fileId : g.getStations()) {
                    Long id = stationIds.get(fileId);
                    if (id != null && !members.contains(id)) members.add(id);
                }
                for (PlaylistStation s : playlist.getStations()) {
                    Long id = stationIds.get(s.getId());
                    if (s.getGroupId() == g.getId() && !members.contains(id)) members.add(id);
                }
                for (int i = 0; i < members.size(); i++) db().groupDao().addStation(groupId, members.get(i), i);
            }
        });
    }
}
