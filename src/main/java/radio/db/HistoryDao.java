package radio.db;

import com.garrorel.radioapp.db.HistoryItem;

import java.util.List;

/** The history table, newest first. */
public interface HistoryDao {
    List<HistoryItem> getAll();

    HistoryItem getLast();

    /** An item with id 0 gets a new id; returns the id. */
    long insert(HistoryItem item);

    void setFavorite(long id, boolean favorite);

    void clear();
}
