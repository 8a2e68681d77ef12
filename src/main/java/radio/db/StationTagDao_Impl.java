/*
 * Finds enabled stations whose comma-separated tags text contains a given tag id.
 */
package radio.db;

import com.garrorel.radioapp.db.Station;

import androidx.room.RoomDatabase;

import java.util.List;

public final class StationTagDao_Impl extends DaoBase implements StationTagDao {

    public StationTagDao_Impl(RoomDatabase db) {
        super(db);
    }

    @Override
    public List<Station> getStations(int tagId) {
        // Wrapping tags in commas makes tag 3 match only ",3,", so stations tagged 13 or 31 are
        // not included.
        return list(StationDao_Impl::read, "SELECT * FROM stations WHERE isEnabled = 1 AND "
                + "',' || tags || ',' LIKE '%,' || ? || ',%' ORDER BY position, id", tagId);
    }
}
