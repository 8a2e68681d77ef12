package radio.db;

import com.garrorel.radioapp.db.Station;

import java.util.List;

/** The stations table. Lists are ordered by position, favourites by their favourite position. */
public interface StationDao {
    List<Station> getAll();

    Station get(long id);

    List<Station> getFavorites();

    List<Station> getCustom();

    /** Enabled stations whose name or bitrate contains the query, case-insensitively. */
    List<Station> search(String query);

    int count();

    /** A station with id 0 gets a new id; returns the id. */
    long insert(Station station);

    void update(Station station);

    void delete(long id);

    void setFavorite(long id, boolean favorite, int position);
}
