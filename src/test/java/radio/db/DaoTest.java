/*
 * Writes rows through the DAOs of AppDatabase.instance and reads them back, checking content and
 * order. The station test covers tags, the favourites order set by an explicit position, group
 * membership that follows a station delete and a group delete, and a tag insert that replaces one
 * with the same id. The history test checks that the newest entry comes first, that the favourite
 * flag is stored, and that clear empties the table. The helper ids() turns station lists into id
 * lists so orders compare with equals.
 */
package radio.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrorel.radioapp.db.AppDatabase;
import com.garrorel.radioapp.db.HistoryItem;
import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;
import com.garrorel.radioapp.db.StationTag;
import com.garrorel.radioapp.db.TagType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database MyApp opens: rows written and read back through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final AppDatabase db = AppDatabase.instance;

    /**
     * The stream URL is built from the name so every station row is distinct. The return value is
     * the id from the insert.
     */
    private long station(String name, int... tags) {
        Station s = new Station();
        s.setName(name);
        s.setStreams("http://example.org/" + name);
        for (int t : tags) s.getTags().add(t);
        return db.stationDao().insert(s);
    }

    @Test
    public void stationsGroupsAndFavouritesAreStoredInOrder() {
        // Station A carries tags 2 and 12, B carries none and C carries tag 1. So tag 2 finds only
        // A and tag 1 finds only C.
        long a = station("A", 2, 12), b = station("B"), c = station("C", 1);
        Station read = db.stationDao().get(a);
        assertEquals("A", read.getName());
        assertEquals(new HashSet<>(Arrays.asList(2, 12)), read.getTags());
        assertEquals(1, db.stationTagDao().getStations(2).size());
        assertEquals(c, db.stationTagDao().getStations(1).get(0).getId());

        // The last argument is the position. C gets 0 and A gets 1, so the favourites come back as
        // [C, A] even though A was inserted first.
        db.stationDao().setFavorite(c, true, 0);
        db.stationDao().setFavorite(a, true, 1);
        assertEquals(Arrays.asList(c, a), ids(db.stationDao().getFavorites()));

        long g = db.groupDao().insert(new StationGroup());
        db.groupDao().addStation(g, b, 0);
        db.groupDao().addStation(g, a, 1);
        assertEquals(Arrays.asList(b, a), ids(db.groupDao().getStations(g)));
        // Deleting station B also removes it from the group, leaving only A.
        db.stationDao().delete(b);
        assertEquals(Arrays.asList(a), ids(db.groupDao().getStations(g)));
        db.groupDao().delete(g);
        assertEquals(0, db.groupDao().getStations(g).size());
        // Two stations remain, because only B was deleted. Deleting the group took no stations
        // with it.
        assertEquals(2, db.stationDao().count());

        // The tag is inserted with id 2, which replaces the existing row. The name and type read
        // back show that the new values are stored.
        db.tagDao().insert(new StationTag("Rock", "Рок", 2, TagType.THEME)); // replaces the shipped tag 2
        StationTag tag = db.tagDao().getAll().stream().filter(t -> t.getId() == 2).findFirst().get();
        assertEquals("Rock", tag.getName());
        assertEquals(TagType.THEME, tag.getTagType());
    }

    @Test
    public void historyIsNewestFirst() {
        // The history table starts empty, so the latest entry is null.
        assertNull(db.historyDao().getLast());
        db.historyDao().insert(new HistoryItem(0, "Old", "1", false, 1, "A", 1000));
        // Timestamps 1000 and 2000 make this the newer entry, so it must come first in getAll().
        long newer = db.historyDao().insert(new HistoryItem(0, "New", "2", false, 1, "A", 2000));
        db.historyDao().setFavorite(newer, true);
        List<HistoryItem> all = db.historyDao().getAll();
        assertEquals("New", all.get(0).getArtist());
        assertTrue(all.get(0).isFavorite());
        db.historyDao().clear();
        assertEquals(0, db.historyDao().getAll().size());
    }

    /**
     * The list keeps the stations' order, so equals also compares the order.
     */
    private static List<Long> ids(List<Station> stations) {
        Long[] ids = new Long[stations.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = stations.get(i).getId();
        return Arrays.asList(ids);
    }
}
