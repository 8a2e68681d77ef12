package radio.u3;

import android.graphics.Color;

import com.garrorel.radioapp.db.PlaylistConfig;
import com.garrorel.radioapp.db.PlaylistFileFormat;
import com.garrorel.radioapp.db.PlaylistGroup;
import com.garrorel.radioapp.db.PlaylistStation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist file parser. A playlist file is JSON with the fields of PlaylistFileFormat: "stations" (the
 * PlaylistStation fields), "groups" (the PlaylistGroup fields, "stations" the ids of its stations in order) and
 * "config".
 */
public final class PlaylistParser {

    /** The playlist that parse read last, its stations the good ones; the import dialog shows and stores it. */
    public static PlaylistFileFormat lastPlaylist = new PlaylistFileFormat();

    private PlaylistParser() {
    }

    /**
     * Returns the stations of the file that can be played. An entry that is no object, has no name, no http or
     * https stream, or a colour that is none, is left out. Content that is no such JSON throws.
     */
    public static List<PlaylistStation> parse(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        List<PlaylistStation> stations = new ArrayList<>();
        JSONArray entries = json.optJSONArray("stations");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            PlaylistStation station = entry == null ? null : station(entry);
            if (station != null && isGood(station)) stations.add(station);
        }
        List<PlaylistGroup> groups = new ArrayList<>();
        JSONArray groupEntries = json.optJSONArray("groups");
        for (int i = 0; groupEntries != null && i < groupEntries.length(); i++) {
            JSONObject g = groupEntries.getJSONObject(i);
            PlaylistGroup group = new PlaylistGroup();
            group.setName(g.optString("name", group.getName()));
            group.setId(g.optInt("id", group.getId()));
            group.setTextColor(g.optString("textColor", group.getTextColor()));
            group.setBgColor(g.optString("bgColor", group.getBgColor()));
            group.setInfo(g.optString("info", group.getInfo()));
            JSONArray ids = g.optJSONArray("stations");
            for (int j = 0; ids != null && j < ids.length(); j++) group.getStations().add(ids.getInt(j));
            Color.parseColor(group.getTextColor());
            Color.parseColor(group.getBgColor());
            groups.add(group);
        }
        PlaylistConfig config = new PlaylistConfig();
        JSONObject c = json.optJSONObject("config");
        if (c != null) {
            config.setStationsBeforeGroups(c.optBoolean("stationsBeforeGroups", config.getStationsBeforeGroups()));
            config.setVersion(c.optInt("version", config.getVersion()));
        }
        lastPlaylist = new PlaylistFileFormat(stations, groups, config);
        return stations;
    }

    private static PlaylistStation station(JSONObject s) {
        PlaylistStation station = new PlaylistStation();
        station.setId(s.optInt("id", station.getId()));
        station.setGroupId(s.optInt("groupId", station.getGroupId()));
        station.setName(s.optString("name", station.getName()).trim());
        station.setBitrate(s.optString("bitrate", station.getBitrate()));
        station.setSite(s.optString("site", station.getSite()));
        station.setStream(s.optString("stream", station.getStream()).trim());
        station.setType(s.optString("type", station.getType()));
        station.setIconText(s.optString("iconText", station.getIconText()));
        station.setTextColor(s.optString("textColor", station.getTextColor()));
        station.setBgColor(s.optString("bgColor", station.getBgColor()));
        station.setEnabled(s.optBoolean("enabled", station.getEnabled()));
        station.setNotWorked(s.optBoolean("notWorked", station.getNotWorked()));
        station.setNew(s.optBoolean("isNew", station.isNew()));
        station.setMetadataApiType(s.optInt("metadataApiType", station.getMetadataApiType()));
        station.setMetadataKey(s.optString("metadataKey", station.getMetadataKey()));
        JSONArray tags = s.optJSONArray("tags");
        for (int j = 0; tags != null && j < tags.length(); j++) {
            if (tags.optInt(j, -1) >= 0) station.getTags().add(tags.optInt(j));
        }
        return station;
    }

    private static boolean isGood(PlaylistStation s) {
        String stream = s.getStream().toLowerCase();
        if (s.getName().isEmpty() || !(stream.startsWith("http://") || stream.startsWith("https://"))) return false;
        try {
            Color.parseColor(s.getTextColor());
            Color.parseColor(s.getBgColor());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
