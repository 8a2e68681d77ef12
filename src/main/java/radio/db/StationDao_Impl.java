/*
 * Stores stations in the stations table. COLUMNS and values(Station) name the same 15 fields in
 * the same order. insert puts the id before that array and update puts it after, so both
 * statements bind their values by position. Tags pass through AppDatabase.converters in both
 * directions, and read is package-visible so the group and tag DAOs reuse it.
 */
package radio.db;

import android.database.Cursor;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.Station;

import androidx.room.RoomDatabase;

import java.util.List;

public final class StationDao_Impl extends DaoBase implements StationDao {
    /**
     * Placeholders are bound by position, so this order must match the array that values() builds.
     */
    private static final String COLUMNS = "groupId, name, bitrate, website, streams, type, iconText, textColor, bgColor, "
            + "isFavorite, favoritePosition, isEnabled, position, isCustom, tags";

    public StationDao_Impl(RoomDatabase db) {
        super(db);
    }

    static Station read(Cursor c) {
        return new Station(integer(c, "id"), integer(c, "groupId"), text(c, "name"), text(c, "bitrate"),
                text(c, "website"), text(c, "streams"), text(c, "type"), text(c, "iconText"),
                (int) integer(c, "textColor"), (int) integer(c, "bgColor"), flag(c, "isFavorite"),
                (int) integer(c, "favoritePosition"), flag(c, "isEnabled"), (int) integer(c, "position"),
                flag(c, "isCustom"), AppDatabase.converters.toTags(text(c, "tags")));
    }

    /**
     * Returns 15 values, one for each name in COLUMNS and in the same order; the id is not
     * included.
     */
    private static Object[] values(Station s) {
        return new Object[]{s.getGroupId(), s.getName(), s.getBitrate(), s.getWebsite(), s.getStreams(), s.getType(),
                s.getIconText(), s.getTextColor(), s.getBgColor(), s.isFavorite(), s.getFavoritePosition(),
                s.isEnabled(), s.getPosition(), s.isCustom(), AppDatabase.converters.fromTags(s.getTags())};
    }

    @Override
    public List<Station> getAll() {
        return list(StationDao_Impl::read, "SELECT * FROM stations ORDER BY position, id");
    }

    @Override
    public Station get(long id) {
        return first(StationDao_Impl::read, "SELECT * FROM stations WHERE id = ?", id);
    }

    @Override
    public List<Station> getFavorites() {
        return list(StationDao_Impl::read, "SELECT * FROM stations WHERE isFavorite = 1 ORDER BY favoritePosition, id");
    }

    @Override
    public List<Station> getCustom() {
        return list(StationDao_Impl::read, "SELECT * FROM stations WHERE isCustom = 1 ORDER BY position, id");
    }

    @Override
    public List<Station> search(String query) {
        // The query is bound twice, once for each LIKE. A % or _ typed by the user acts as a LIKE
        // wildcard.
        return list(StationDao_Impl::read, "SELECT * FROM stations WHERE isEnabled = 1 AND (name LIKE '%' || ? || '%' "
                + "OR bitrate LIKE '%' || ? || '%') ORDER BY position, id", query, query);
    }

    @Override
    public int count() {
        return (int) number("SELECT COUNT(*) FROM stations");
    }

    @Override
    public long insert(Station station) {
        Object[] v = values(station);
        Object[] args = new Object[v.length + 1];
        // An id of 0 becomes null so that SQLite assigns a new id.
        args[0] = station.getId() == 0 ? null : station.getId();
        System.arraycopy(v, 0, args, 1, v.length);
        // There are 16 placeholders: one for the id, then one for each of the 15 COLUMNS.
        long id = write("INSERT INTO stations (id, " + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", args);
        station.setId(id);
        return id;
    }

    @Override
    public void update(Station station) {
        Object[] v = values(station);
        Object[] args = new Object[v.length + 1];
        System.arraycopy(v, 0, args, 0, v.length);
        args[v.length] = station.getId();
        // replace turns "groupId, name" into "groupId = ?, name", and the trailing " = ?"
        // completes the last name, giving "groupId = ?, name = ? WHERE id = ?". The id, appended
        // last, fills the WHERE placeholder.
        write("UPDATE stations SET " + COLUMNS.replace(",", " = ?,") + " = ? WHERE id = ?", args);
    }

    @Override
    public void delete(long id) {
        write("DELETE FROM stations WHERE id = ?", id);
    }

    @Override
    public void setFavorite(long id, boolean favorite, int position) {
        // Changes only these two columns; position is left as it is.
        write("UPDATE stations SET isFavorite = ?, favoritePosition = ? WHERE id = ?", favorite, position, id);
    }
}
