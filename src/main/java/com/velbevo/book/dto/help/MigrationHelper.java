/*
 * Keeps rows across a schema rebuild. Each listed table that already exists is copied into a
 * temporary _TEMP table, and then the listener drops and recreates the whole schema. Next, the
 * columns found in both the copy and the new schema are inserted back, and the copy is dropped.
 * The copies must exist before the drop, or the data is lost.
 */
package com.velbevo.book.dto.help;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级时保留数据：先把各表复制到临时表，重建全部表后再把同名的列拷回
 */
public final class MigrationHelper {

    /**
     * The caller supplies these two callbacks; migrate calls the drop before the create.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Tables that were absent before the upgrade are skipped, so nothing is restored for
            // them.
            if (tableExists(db, config.tablename)) {
                // Clears any copy left from an earlier run before a new one is made.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
                configs.add(config);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = "\"" + config.tablename + "_TEMP\"";
            List<String> oldColumns;
            // LIMIT 0 returns no rows, only the column names of the copy.
            Cursor cursor = db.rawQuery("SELECT * FROM " + temp + " LIMIT 0", null);
            try {
                oldColumns = Arrays.asList(cursor.getColumnNames());
            } finally {
                cursor.close();
            }
            List<String> columns = new ArrayList<>();
            for (String column : config.allColumns) {
                // Only columns present in both schemas are copied. An old table A,B,C and a new
                // table A,C,D copy A and C, and D takes its default.
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            if (!columns.isEmpty()) {
                String list = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + list + ") SELECT " + list + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }

    /**
     * Returns true when sqlite_master holds a row of type table with this name; the cursor is
     * closed either way.
     */
    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
