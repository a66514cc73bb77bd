/*
 * Shared constants for the account cache: database location selectors, file and directory names,
 * table and column names, status codes, and content URIs built from the authority and table names.
 */
package com.galvirix.datalib.cache;

import android.net.Uri;

public class CacheConfig {
    /**
     * Location selectors passed to CacheDbHelper and to the manager's helpers; any other value
     * selects no database.
     */
    public static final int DB_HISTORY = 0;
    public static final int DB_GAME = 1;

    public static final String LOG_TAG = "QmGameSdk";
    public static final String DIR_NAME = "db";
    public static final String DB_FILE_NAME = "qmgame_sdk.db";
    public static final int DB_VERSION = 1;
    public static final String AUTHORITY = "com.zalvivan.cache";
    public static final String TABLE_GAME = "qmid_game";
    public static final String TABLE_HISTORY = "qmid_history";

    public static final String COLUMN_ACCOUNT = "account";
    public static final String COLUMN_GAME_ID = "game_id";
    public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
    
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_QT = "qt";
    public static final String COLUMN_EXTRA = "extra";

    /**
     * Values of the status column. Only the history table stores them; game-table rows are read
     * back as STATUS_GAME.
     */
    public static final int STATUS_CURRENT = 1;
    public static final int STATUS_GAME = 2;
    public static final int STATUS_REMOVED = 3;

    public static final Uri GAME_URI = Uri.parse("content://" + CacheConfig.AUTHORITY + "/" + CacheConfig.TABLE_GAME);
    public static final Uri HISTORY_URI = Uri.parse("content://" + CacheConfig.AUTHORITY + "/" + CacheConfig.TABLE_HISTORY);
}
