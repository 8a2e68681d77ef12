package radio.db;

import com.garrorel.radioapp.db.Station;
import com.garrorel.radioapp.db.StationGroup;

import java.util.List;

/** The groups table and the ordered station lists of stations_in_groups. */
public interface GroupDao {
    List<StationGroup> getAll();

    int count();

    /** A group with id 0 gets a new id; returns the id. */
    long insert(StationGroup group);

    void update(StationGroup group);

    /** Its station links go with it; the stations stay. */
    void delete(long id);

    void addStation(long groupId, long stationId, int position);

    List<Station> getStations(long groupId);
}
