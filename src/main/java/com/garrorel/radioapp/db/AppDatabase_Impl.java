package com.garrorel.radioapp.db;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import radio.app.AppDatabaseOpenDelegate;
import radio.db.DaoFactory;
import radio.db.GroupDao;
import radio.db.HistoryDao;
import radio.db.StationDao;
import radio.db.StationTagDao;
import radio.db.TagDao;
import radio.i1.f;
import radio.jc.v;
import radio.l2.h;
import radio.ub.m;
import radio.vb.t;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The number picks which DAO each factory builds; it must stay paired with the cast in the
     * matching accessor, or getValue yields another DAO and the cast throws ClassCastException.
     */
    public final m stationDaoHolder = new m(new DaoFactory(this, 2));
    public final m historyDaoHolder = new m(new DaoFactory(this, 0));
    public final m tagDaoHolder = new m(new DaoFactory(this, 4));
    public final m groupDaoHolder = new m(new DaoFactory(this, 1));
    public final m stationTagDaoHolder = new m(new DaoFactory(this, 3));

    /**
     * Returns a new h on every call; the five name strings are passed exactly as written.
     */
    @Override // radio.l2.w
    public final h d() {
        return new h(this, new LinkedHashMap(), new LinkedHashMap(), "groups", "history", "stations", "stations_in_groups", "station_tags");
    }

    /**
     * A new open delegate bound to this database on every call.
     */
    @Override // radio.l2.w
    public final f e() {
        return new AppDatabaseOpenDelegate(this);
    }

    /**
     * Always an empty set, built fresh on each call.
     */
    @Override // radio.l2.w
    public final Set i() {
        return new LinkedHashSet();
    }

    /**
     * One entry per DAO interface, all mapped to t.c; a new DAO needs its own entry here.
     */
    @Override // radio.l2.w
    public final LinkedHashMap j() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(v.a(HistoryDao.class), t.c);
        linkedHashMap.put(v.a(GroupDao.class), t.c);
        linkedHashMap.put(v.a(StationDao.class), t.c);
        linkedHashMap.put(v.a(StationTagDao.class), t.c);
        linkedHashMap.put(v.a(TagDao.class), t.c);
        return linkedHashMap;
    }

    @Override // radio.l2.w
    public final List c(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override // com.garrorel.radioapp.db.AppDatabase
    public final HistoryDao historyDao() {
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
