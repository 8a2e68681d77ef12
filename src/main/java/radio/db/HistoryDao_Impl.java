/*
 * Keeps the play history in the history table, mapping each row to a HistoryItem and writing
 * through the DaoBase helpers. Both reads sort newest first and break ties of equal date by the
 * larger id, so getLast returns the same row that getAll lists first.
 */
package radio.db;

import android.database.Cursor;

import com.garrorel.radioapp.db.HistoryItem;

import androidx.room.RoomDatabase;

import java.util.List;

public final class HistoryDao_Impl extends DaoBase implements HistoryDao {

    public HistoryDao_Impl(RoomDatabase db) {
        super(db);
    }

    private static HistoryItem read(Cursor c) {
        return new HistoryItem(integer(c, "id"), text(c, "artist"), text(c, "track"), flag(c, "isFavorite"),
                integer(c, "stationId"), text(c, "stationName"), integer(c, "date"));
    }

    @Override
    public List<HistoryItem> getAll() {
        return list(HistoryDao_Impl::read, "SELECT * FROM history ORDER BY date DESC, id DESC");
    }

    @Override
    public HistoryItem getLast() {
        return first(HistoryDao_Impl::read, "SELECT * FROM history ORDER BY date DESC, id DESC LIMIT 1");
    }

    @Override
    public long insert(HistoryItem h) {
        // An id of 0 is bound as null so a new id is assigned; that id is then written back into
        // h.
        long id = write("INSERT INTO history (id, artist, track, isFavorite, stationId, stationName, date) "
                + "VALUES (?,?,?,?,?,?,?)", h.getId() == 0 ? null : h.getId(), h.getArtist(), h.getTrack(),
                h.isFavorite(), h.getStationId(), h.getStationName(), h.getDate());
        h.setId(id);
        return id;
    }

    @Override
    public void setFavorite(long id, boolean favorite) {
        write("UPDATE history SET isFavorite = ? WHERE id = ?", favorite, id);
    }

    @Override
    public void clear() {
        // No WHERE clause, so every history row is removed.
        write("DELETE FROM history");
    }
}
