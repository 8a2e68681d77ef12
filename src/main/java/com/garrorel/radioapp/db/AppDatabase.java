/*
 * Room database base that declares five DAO accessors for subclasses to implement and holds
 * process-wide shared objects: a volatile instance slot that starts null, one Converters and one
 * DbExecutor.
 */
package com.garrorel.radioapp.db;

import radio.db.Converters;
import radio.db.DbExecutor;
import radio.db.GroupDao;
import radio.db.HistoryDao;
import radio.db.StationDao;
import radio.db.StationTagDao;
import radio.db.TagDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance = null;
    public static final Converters converters = new Converters();

    public static final DbExecutor executor = new DbExecutor();

    public abstract StationDao stationDao();
    public abstract TagDao tagDao();
    public abstract GroupDao groupDao();
    public abstract StationTagDao stationTagDao();
    public abstract HistoryDao historyDao();
}
