/*
 * Checks StationFilter.matches: the query is trimmed and compared without regard to case as a
 * substring of the name or the bitrate, and a blank query matches everything. A non-empty tag set
 * needs at least one tag in common with the station, and both conditions must hold.
 */
package radio.stations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrorel.radioapp.db.Station;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Test;

public class StationFilterTest {
    /**
     * Tags are added to the station's own tag list; with no tags given it stays as the constructor
     * left it.
     */
    private static Station station(String name, String bitrate, Integer... tags) {
        Station s = new Station();
        s.setName(name);
        s.setBitrate(bitrate);
        s.getTags().addAll(Arrays.asList(tags));
        return s;
    }

    @Test
    public void queryMatchesNameOrBitrateIgnoringCaseAndTagsNeedOneOfThem() {
        Station rock = station("Rock FM", "320", 3, 5);
        assertTrue(new StationFilter("  ", Collections.emptySet()).matches(rock));
        assertTrue(new StationFilter(" rock ", Collections.emptySet()).matches(rock));
        // "32" matches because it is a substring of the bitrate "320", not of the name.
        assertTrue(new StationFilter("32", Collections.emptySet()).matches(rock));
        assertFalse(new StationFilter("jazz", Collections.emptySet()).matches(rock));
        assertTrue(new StationFilter("", new HashSet<>(Arrays.asList(1, 5))).matches(rock));
        assertFalse(new StationFilter("", new HashSet<>(Arrays.asList(1, 2))).matches(rock));
        // Tag 3 is shared but the query fails, so one passing condition is not enough.
        assertFalse(new StationFilter("jazz", new HashSet<>(Arrays.asList(3))).matches(rock));
    }
}
