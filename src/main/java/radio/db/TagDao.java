package radio.db;

import com.garrorel.radioapp.db.StationTag;

import java.util.List;

/** The station_tags table: the tags a station's tag ids name. */
public interface TagDao {
    List<StationTag> getAll();

    /** Replaces a tag with the same id. */
    void insert(StationTag tag);
}
