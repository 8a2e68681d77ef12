package radio.db;

import com.garrorel.radioapp.db.AppDatabase_Impl;

import kotlin.jvm.functions.Function0;

/**
 * Builds one DAO of the database, picked by number: 0 history, 1 group, 2 station, 3 station tag, 4 tag.
 */
public final class DaoFactory implements Function0<Object> {
    private final AppDatabase_Impl db;
    private final int which;

    public DaoFactory(AppDatabase_Impl db, int which) {
        this.db = db;
        this.which = which;
    }

    @Override
    public Object invoke() {
        switch (which) {
            case 0: return new HistoryDao_Impl(db);
            case 1: return new GroupDao_Impl(db);
            case 2: return new StationDao_Impl(db);
            case 3: return new StationTagDao_Impl(db);
            default: return new TagDao_Impl(db);
        }
    }
}
