/*
 * Concrete Room database that builds each DAO lazily on first access and tells Room which tables
 * to track and clear. Room calls the create methods while setting the database up, and the open
 * delegate later calls startInvalidationTracker with the open connection. The same five table
 * names appear in the tracker and in clearAllTables, so a table added to one list belongs in the
 * other too. No auto-migrations or auto-migration specs are declared.
 */
package com.garrorel.radioapp.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLiteConnection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import radio.app.AppDatabaseOpenDelegate;
import radio.db.DaoFactory;
import radio.db.GroupDao;
import radio.db.HistoryDao;
import radio.db.StationDao;
import radio.db.StationTagDao;
import radio.db.TagDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each holder wraps a DaoFactory given this database and a distinct integer. Kotlin's lazy, in
     * its default synchronized mode, runs that factory once on the first getValue, so concurrent
     * first callers share one DAO and every later call returns the same instance.
     */
    public final Lazy stationDaoHolder = LazyKt.lazy(new DaoFactory(this, 2));
    public final Lazy historyDaoHolder = LazyKt.lazy(new DaoFactory(this, 0));
    public final Lazy tagDaoHolder = LazyKt.lazy(new DaoFactory(this, 4));
    public final Lazy groupDaoHolder = LazyKt.lazy(new DaoFactory(this, 1));
    public final Lazy stationTagDaoHolder = LazyKt.lazy(new DaoFactory(this, 3));

    /**
     * Returns a new tracker on every call; the five name strings are passed exactly as written.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "groups", "history", "stations", "stations_in_groups", "station_tags");
    }

    @Override // androidx.room.RoomDatabase
    public final RoomOpenDelegateMarker createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecClasses() {
        return new LinkedHashSet();
    }

    /**
     * One entry per DAO interface, all mapped to the empty list; a new DAO needs its own entry here.
     */
    @Override // androidx.room.RoomDatabase
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(HistoryDao.class), CollectionsKt.emptyList());
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(GroupDao.class), CollectionsKt.emptyList());
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(StationDao.class), CollectionsKt.emptyList());
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(StationTagDao.class), CollectionsKt.emptyList());
        linkedHashMap.put(Reflection.getOrCreateKotlinClass(TagDao.class), CollectionsKt.emptyList());
        return linkedHashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final List createAutoMigrations(Map linkedHashMap) {
        // Ignores the spec map it is given and always returns an empty list, so Room applies no
        // auto-migrations.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Empties all five tables that the invalidation tracker watches, including the
        // stations_in_groups and station_tags link tables alongside their parent tables.
        performClear(true, "groups", "history", "stations", "stations_in_groups", "station_tags");
    }

    /** Lets the open delegate start the invalidation tracker when the database opens. */
    public static final void startInvalidationTracker(AppDatabase_Impl db, SQLiteConnection connection) {
        db.internalInitInvalidationTracker(connection);
    }

    @Override // com.garrorel.radioapp.db.AppDatabase
    public final HistoryDao historyDao() {
        // Each of the five accessors reads its own holder, so the first call on each one builds
        // that DAO.
        return (HistoryDao) this.historyDaoHolder.getValue();
    }

    @Override // com.garrorel.radioapp.db.AppDatabase
    public final GroupDao groupDao() {
        return (GroupDao) this.groupDaoHolder.getValue();
    }

    @Override // com.garrorel.radioapp.db.AppDatabase
    public final StationDao stationDao() {
        return (StationDao) this.stationDaoHolder.getValue();
    }

    @Override // com.garrorel.radioapp.db.AppDatabase
    public final StationTagDao stationTagDao() {
        return (StationTagDao) this.stationTagDaoHolder.getValue();
    }

    @Override // com.garrorel.radioapp.db.AppDatabase
    public final TagDao tagDao() {
        return (TagDao) this.tagDaoHolder.getValue();
    }
}
