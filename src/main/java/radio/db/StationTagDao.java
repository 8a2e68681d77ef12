package radio.db;

import com.garrorel.radioapp.db.Station;

import java.util.List;

/** Stations by the tag ids they carry. */
public interface StationTagDao {
    /** Enabled stations that carry the tag, in list order. */
    List<Station> getStations(int tagId);
}
