/*
 * Opens the cache SQLite file in one of two directories and creates its schema. The directory is
 * chosen by location constant and handed to DbContextWrapper, which SQLiteOpenHelper uses to
 * resolve the file. As a result, both locations hold a file with the same name and the same two
 * tables.
 */
package com.galvirix.datalib.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class CacheDbHelper extends SQLiteOpenHelper {
    /**
     * The single-argument form always opens the history location.
     */
    public CacheDbHelper(Context context) {
        super(new DbContextWrapper(context, getDirectoryPath(context,CacheConfig.DB_HISTORY)), CacheConfig.DB_FILE_NAME,
                null,
                CacheConfig.DB_VERSION);
    }

    public CacheDbHelper(Context context,int which) {
        super(new DbContextWrapper(context, getDirectoryPath(context,which)), CacheConfig.DB_FILE_NAME,
                null,
                CacheConfig.DB_VERSION);
    }

    /**
     * DB_HISTORY gives a db folder inside the app-private LOG_TAG directory. DB_GAME gives a
     * LOG_TAG/db folder on external storage. Any other value gives an empty string, which the
     * wrapper turns into a root path such as /qmgame_sdk.db.
     */
    private static String getDirectoryPath(Context context,int which) {
        String directory = "";
        if(which == CacheConfig.DB_HISTORY) {
            directory = context.getDir(CacheConfig.LOG_TAG, Context.MODE_PRIVATE).getAbsolutePath() + File.separator + CacheConfig.DIR_NAME;
        }else  if(which == CacheConfig.DB_GAME) {
            directory = Environment.getExternalStorageDirectory().getPath() + File.separator + CacheConfig.LOG_TAG + File.separator + CacheConfig.DIR_NAME;
        }
        return directory;
    }

    /**
     * Creates both tables whichever location this file belongs to; this is what lets the manager
     * delete from the history table inside the game file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createGameTable(db);
        createHistoryTable(db);
    }

    /**
     * The game table has no key or unique constraint, so uniqueness of (account, game_id) depends
     * on the manager checking before it inserts.
     */
    private void createGameTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + CacheConfig.TABLE_GAME
                + " ("
                + CacheConfig.COLUMN_ACCOUNT+ " TEXT,"
                + CacheConfig.COLUMN_QT + " TEXT,"
                + CacheConfig.COLUMN_GAME_ID + " TEXT,"
                + CacheConfig.COLUMN_LAST_LOGIN_TIME+ " LONG,"
                + CacheConfig.COLUMN_EXTRA + " TEXT"
                + ")";
        db.execSQL(sql);
    }

    /**
     * account is the primary key, so each account has at most one history row.
     */
    private void createHistoryTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + CacheConfig.TABLE_HISTORY
                + " ("
                + CacheConfig.COLUMN_ACCOUNT+ " TEXT PRIMARY KEY NOT NULL UNIQUE,"
                + CacheConfig.COLUMN_STATUS+ " INTEGER,"
                + CacheConfig.COLUMN_QT + " TEXT,"
                + CacheConfig.COLUMN_LAST_LOGIN_TIME+ " LONG,"
                + CacheConfig.COLUMN_EXTRA + " TEXT"
                + ")";
        db.execSQL(sql);
    }

    /**
     * Empty, so raising DB_VERSION would run this and leave existing schemas as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
