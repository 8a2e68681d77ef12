/*
 * Room's open delegate for the app database. On a new file it runs the CREATE statements in array
 * order, then fills station_tags from the JSON asset. On each open it turns on foreign keys and
 * starts the invalidation tracker. Dropping removes the five tables, link table first. Schema
 * validation passes unconditionally and both migration hooks do nothing.
 */
package radio.app;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.garrorel.radioapp.MyApp;
import com.garrorel.radioapp.db.AppDatabase_Impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates, drops and opens the tables of AppDatabase (version 1).
 */
public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, "
                    + "`info` TEXT NOT NULL, `isCollapsed` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, "
                    + "`position` INTEGER NOT NULL, `textColor` INTEGER NOT NULL, `bgColor` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `artist` TEXT NOT NULL, "
                    + "`track` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `stationId` INTEGER NOT NULL, "
                    + "`stationName` TEXT NOT NULL, `date` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `stations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`groupId` INTEGER NOT NULL, `name` TEXT NOT NULL, `bitrate` TEXT NOT NULL, `website` TEXT NOT NULL, "
                    + "`streams` TEXT NOT NULL, `type` TEXT NOT NULL, `iconText` TEXT NOT NULL, "
                    + "`textColor` INTEGER NOT NULL, `bgColor` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, "
                    + "`favoritePosition` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `position` INTEGER NOT NULL, "
                    + "`isCustom` INTEGER NOT NULL, `tags` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `stations_in_groups` (`groupId` INTEGER NOT NULL, `stationId` INTEGER NOT NULL, "
                    + "`position` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `stationId`), "
                    + "FOREIGN KEY(`groupId`) REFERENCES `groups`(`id`) ON DELETE CASCADE, "
                    + "FOREIGN KEY(`stationId`) REFERENCES `stations`(`id`) ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_stations_in_groups_stationId` ON `stations_in_groups` (`stationId`)",
            "CREATE TABLE IF NOT EXISTS `station_tags` (`id` INTEGER PRIMARY KEY NOT NULL, `name` TEXT NOT NULL, "
                    + "`ruName` TEXT NOT NULL, `tagType` TEXT NOT NULL)",
    };

    private final AppDatabase_Impl db;

    public AppDatabaseOpenDelegate(AppDatabase_Impl db) {
        // Schema version 1. The same hash string is passed for both hash parameters.
        super(1, "5d181f16ba9e2bf4a4da6485b6871cd5", "5d181f16ba9e2bf4a4da6485b6871cd5");
        this.db = db;
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        for (String sql : TABLES) SQLite.execSQL(connection, sql);
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // The link table is dropped before the groups and stations tables that its foreign keys
        // reference.
        for (String table : new String[]{"stations_in_groups", "groups", "history", "stations", "station_tags"}) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    /** The new database gets the tags that stations name by id, shipped as assets/tags.json. */
    @Override
    public void onCreate(SQLiteConnection connection) {
        // Try-with-resources closes both the asset stream and the prepared statement, even when
        // parsing throws.
        try (InputStream in = MyApp.getContext().getAssets().open("tags.json");
             SQLiteStatement insert = connection.prepare(
                     "INSERT INTO station_tags (id, name, ruName, tagType) VALUES (?,?,?,?)")) {
            // The \A delimiter makes next() return the whole stream as one token. An empty asset
            // makes next() throw NoSuchElementException.
            JSONArray tags = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // Each element needs the keys id, name, ruName and tagType, and a missing key throws
            // JSONException. For example, {"id":3,...} becomes the row with id 3, the id that
            // stations name in their tags column.
            for (int i = 0; i < tags.length(); i++) {
                JSONObject tag = tags.getJSONObject(i);
                insert.bindLong(1, tag.getInt("id"));
                insert.bindText(2, tag.getString("name"));
                insert.bindText(3, tag.getString("ruName"));
                insert.bindText(4, tag.getString("tagType"));
                // step() runs the insert. reset() readies the same compiled statement for the next
                // element's bindings, so the SQL is prepared only once.
                insert.step();
                insert.reset();
            }
        } catch (IOException | JSONException e) {
            // Read and parse failures are rethrown unchecked, which the overridden signature
            // allows, with the asset name as the message.
            throw new IllegalStateException("tags.json", e);
        }
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // SQLite leaves foreign-key enforcement off per connection by default, so the cascades of
        // stations_in_groups work only after this line.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Hands this connection to the invalidation tracker so that observers of these tables hear
        // about writes.
        AppDatabase_Impl.startInvalidationTracker(db, connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Reports the schema as valid without reading anything from the connection.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
