/*
 * Stores favorites, play history and hidden groups in the SQLite database "stable.db" through
 * ORMLite. The DAO getters create each DAO on first use and cache it, and the history methods
 * build delete queries on that cached history DAO. Delete failures are printed and swallowed,
 * while table-creation failures are rethrown as RuntimeException.
 */
package com.garrorel.animeradio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garrorel.animeradio.data.FavoriteItem;
import com.garrorel.animeradio.data.HiddenGroupItem;
import com.garrorel.animeradio.data.HistoryItem;
import com.garrorel.base.utils.LogHelper;

import java.sql.SQLException;

public class DatabaseHelperStable extends OrmLiteSqliteOpenHelper {

	private static final String TAG = DatabaseHelperStable.class.getSimpleName();

	private static final String DATABASE_NAME = "stable.db";
	/**
	 * Raising this makes onUpgrade run on existing installs, so any new schema step must be added
	 * there.
	 */
	private static final int DATABASE_VERSION = 2;

	private RuntimeExceptionDao<FavoriteItem, Integer> favoritesDao = null;
	private RuntimeExceptionDao<HistoryItem, Integer> historyDao = null;
	private RuntimeExceptionDao<HiddenGroupItem, String> hiddenGroupDao = null;

	public DatabaseHelperStable(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * With saveFavs false no where clause is set, so every history row is deleted; with true only
	 * rows whose isFavorite column is false go.
	 */
	public void clearHistory(boolean saveFavs) {
		try {
			DeleteBuilder<HistoryItem, Integer> builder = getHistoryDao().deleteBuilder();
			if (saveFavs) {
				// The condition stays on the builder's where clause, so delete() below applies it
				// even though the prepared query returned here is discarded.
				builder.where().eq("isFavorite", false).prepare();
			}
			LogHelper.i(TAG, "Deleted songs: " + builder.delete());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Close the database connections and clear the cached favorites and history DAOs.
	 */
	@Override
	public void close() {
		super.close();
		// Nulling the cached DAOs makes the getters fetch new ones if the helper is used again.
		favoritesDao = null;
		historyDao = null;
	}

	/**
	 * Lazily fetched and cached in the field, so repeated calls return the same DAO until close().
	 */
	public RuntimeExceptionDao<FavoriteItem, Integer> getFavoritesDao() throws SQLException {
		if (favoritesDao == null) {
			favoritesDao = getRuntimeExceptionDao(FavoriteItem.class);
		}
		return favoritesDao;
	}

	public RuntimeExceptionDao<HiddenGroupItem, String> getHiddenGroupsDao() throws SQLException {
		if (hiddenGroupDao == null) {
			hiddenGroupDao = getRuntimeExceptionDao(HiddenGroupItem.class);
		}
		return hiddenGroupDao;
	}

	public RuntimeExceptionDao<HistoryItem, Integer> getHistoryDao() throws SQLException {
		if (historyDao == null) {
			historyDao = getRuntimeExceptionDao(HistoryItem.class);
		}
		return historyDao;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelperStable.class.getName(), "onCreate");
			// Creates the full current schema, including the hidden-groups table, so a fresh
			// install never needs onUpgrade.
			TableUtils.createTable(connectionSource, FavoriteItem.class);
			TableUtils.createTable(connectionSource, HistoryItem.class);
			TableUtils.createTable(connectionSource, HiddenGroupItem.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelperStable.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			Log.i(DatabaseHelperStable.class.getName(), "onUpgrade");
			// Only the step to version 2 exists: it adds the hidden-groups table that version 1
			// lacked.
			if (newVer == 2) {
				TableUtils.createTable(connectionSource, HiddenGroupItem.class);
			}
		} catch (SQLException e) {
			Log.e(DatabaseHelperStable.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * time is an age in milliseconds, not a timestamp: passing 86400000 deletes non-favorite
	 * history rows whose time is more than one day before now.
	 */
	public void removeOldHistory(long time) {
		try {
			DeleteBuilder<HistoryItem, Integer> builder = getHistoryDao().deleteBuilder();
			builder.where().eq("isFavorite", false).and().lt("time", System.currentTimeMillis() - time).prepare();
			LogHelper.i(TAG, "Deleted old songs: " + builder.delete());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
