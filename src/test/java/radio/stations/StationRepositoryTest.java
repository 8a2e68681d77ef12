/*
 * Robolectric tests of StationRepository's static API over the database. An empty catalogue still
 * gives a station, one with an empty name. With stations A, B and C and C current, next wraps to
 * A, previous gives B and random never gives C. Favourites are listed in the order they were
 * marked until setFavoritesOrder sets another.
 */
package radio.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrorel.radioapp.db.Station;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue's rules: the current station, favourites, next/previous/random within the current list. */
@RunWith(RobolectricTestRunner.class)
public class StationRepositoryTest {

    /**
     * Only the name is set; the database assigns the returned id.
     */
    private static long add(String name) {
        Station s = new Station();
        s.setName(name);
        return StationRepository.addStation(s);
    }

    @Test
    public void emptyCatalogueGivesAnEmptyStation() {
        assertEquals("", StationRepository.getCurrentStation().getName());
        // With nothing stored, next gives the same empty station as the current one, rather than
        // null.
        assertEquals(StationRepository.getCurrentStation(), StationRepository.getNextStation());
    }

    @Test
    public void navigationFavouritesAndCurrentStation() {
        long a = add("A"), b = add("B"), c = add("C");
        StationRepository.setCurrentStationId(c);
        assertEquals(c, StationRepository.getCurrentStationId());
        assertEquals(a, StationRepository.getNextStation().getId());
        assertEquals(b, StationRepository.getPrevStation().getId());
        assertTrue(StationRepository.getRandomStation().getId() != c);

        // toggleFavorite returns the new state: true when marking, false when un-marking, as seen
        // below.
        assertTrue(StationRepository.toggleFavorite(b));
        assertTrue(StationRepository.toggleFavorite(a));
        // B was marked first, so it leads until the order is set by hand.
        assertEquals(b, StationRepository.getFavorites().get(0).getId());
        StationRepository.setFavoritesOrder(Arrays.asList(a, b));
        assertEquals(a, StationRepository.getFavorites().get(0).getId());
        assertFalse(StationRepository.toggleFavorite(a));
        assertEquals(1, StationRepository.getFavorites().size());

        StationRepository.deleteStation(a);
        // Looking up A's id after the delete yields B rather than null.
        assertEquals(b, StationRepository.getStation(a).getId());
        // The leading space is ignored and "b" finds "B", so search trims and ignores case.
        assertEquals("B", StationRepository.search(" b").get(0).getName());
    }
}
