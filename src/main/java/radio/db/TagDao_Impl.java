/*
 * Reads and writes station_tags, converting tagType through AppDatabase.converters in both
 * directions.
 */
package radio.db;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.StationTag;

import androidx.room.RoomDatabase;

import java.util.List;

public final class TagDao_Impl extends DaoBase implements TagDao {

    public TagDao_Impl(RoomDatabase db) {
        super(db);
    }

    @Override
    public List<StationTag> getAll() {
        // Tags are grouped by tagType and sorted by id within each type.
        return list(c -> new StationTag(text(c, "name"), text(c, "ruName"), (int) integer(c, "id"),
                AppDatabase.converters.toTagType(text(c, "tagType"))), "SELECT * FROM station_tags ORDER BY tagType, id");
    }

    @Override
    public void insert(StationTag tag) {
        // The id is bound as given, with no change for 0, so a tag with an id already stored
        // replaces that row.
        write("INSERT OR REPLACE INTO station_tags (id, name, ruName, tagType) VALUES (?,?,?,?)", tag.getId(),
                tag.getName(), tag.getRuName(), AppDatabase.converters.fromTagType(tag.getTagType()));
    }
}
