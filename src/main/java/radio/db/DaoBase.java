package radio.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * What the hand-written DAOs share: each write runs in a transaction (so Room's invalidation tracker sees it),
 * each read maps the cursor's rows.
 */
abstract class DaoBase {
    interface Row<T> {
        T read(Cursor c);
    }

    final RoomDatabase db;

    DaoBase(RoomDatabase db) {
        this.db = db;
    }

    /** Runs one statement; an INSERT returns the new row id, anything else the number of rows changed. */
    final long write(String sql, Object... args) {
        return db.runInTransaction(() -> {
            SupportSQLiteStatement st = db.compileStatement(sql);
            for (int i = 0; i < args.length; i++) {
                Object a = args[i];
                if (a == null) st.bindNull(i + 1);
                else if (a instanceof Boolean) st.bindLong(i + 1, (Boolean) a ? 1 : 0);
                else if (a instanceof Number) st.bindLong(i + 1, ((Number) a).longValue());
                else st.bindString(i + 1, a.toString());
            }
            return sql.startsWith("INSERT") ? st.executeInsert() : st.executeUpdateDelete();
        });
    }

    final <T> List<T> list(Row<T> row, String sql, Object... args) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) rows.add(row.read(c));
        }
        return rows;
    }

    final <T> T first(Row<T> row, String sql, Object... args) {
        List<T> rows = list(row, sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    final long number(String sql, Object... args) {
        Long n = first(c -> c.getLong(0), sql, args);
        return n == null ? 0 : n;
    }

    static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    static long integer(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    static boolean flag(Cursor c, String column) {
        return integer(c, column) != 0;
    }
}
