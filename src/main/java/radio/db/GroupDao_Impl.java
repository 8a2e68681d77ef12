/*
 * Reads and writes station groups, and which stations belong to each group, through the inherited
 * DaoBase helpers. Rows become objects through a row reader: read for groups, and
 * StationDao_Impl.read for the stations that getStations joins in. insert stores the returned id
 * back into the group it was given, so the caller can keep using that object.
 */
package radio.db;

import android.database.Cursor;

import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;

import androidx.room.RoomDatabase;

import java.util.List;

public final class GroupDao_Impl extends DaoBase implements GroupDao {

    public GroupDao_Impl(RoomDatabase db) {
        super(db);
    }

    /**
     * Builds a group from the cursor's current row by column name; the int fields are narrowed
     * from the long that integer returns.
     */
    private static StationGroup read(Cursor c) {
        return new StationGroup(integer(c, "id"), text(c, "name"), text(c, "info"), flag(c, "isCollapsed"),
                flag(c, "isHidden"), (int) integer(c, "position"), (int) integer(c, "textColor"),
                (int) integer(c, "bgColor"));
    }

    @Override
    public List<StationGroup> getAll() {
        // When two groups share a position, id decides their order, so the list comes back the
        // same way each time.
        return list(GroupDao_Impl::read, "SELECT * FROM groups ORDER BY position, id");
    }

    @Override
    public int count() {
        return (int) number("SELECT COUNT(*) FROM groups");
    }

    @Override
    public long insert(StationGroup g) {
        // An id of 0 is bound as null so that SQLite assigns a new id; any other id is inserted as
        // given.
        long id = write("INSERT INTO groups (id, name, info, isCollapsed, isHidden, position, textColor, bgColor) "
                + "VALUES (?,?,?,?,?,?,?,?)", g.getId() == 0 ? null : g.getId(), g.getName(), g.getInfo(),
                g.isCollapsed(), g.isHidden(), g.getPosition(), g.getTextColor(), g.getBgColor());
        g.setId(id);
        return id;
    }

    @Override
    public void update(StationGroup g) {
        write("UPDATE groups SET name = ?, info = ?, isCollapsed = ?, isHidden = ?, position = ?, textColor = ?, "
                + "bgColor = ? WHERE id = ?", g.getName(), g.getInfo(), g.isCollapsed(), g.isHidden(), g.getPosition(),
                g.getTextColor(), g.getBgColor(), g.getId());
    }

    @Override
    public void delete(long id) {
        write("DELETE FROM groups WHERE id = ?", id);
    }

    @Override
    public void addStation(long groupId, long stationId, int position) {
        // With INSERT OR REPLACE, a row that clashes with an existing row on a unique key replaces
        // it instead of failing.
        write("INSERT OR REPLACE INTO stations_in_groups (groupId, stationId, position) VALUES (?,?,?)",
                groupId, stationId, position);
    }

    @Override
    public List<Station> getStations(long groupId) {
        // Stations come back in their order within this group, not in their position in the full
        // list.
        return list(StationDao_Impl::read, "SELECT stations.* FROM stations JOIN stations_in_groups ON "
                + "stations.id = stations_in_groups.stationId WHERE stations_in_groups.groupId = ? "
                + "ORDER BY stations_in_groups.position", groupId);
    }
}
