/*
 * Keeps a per-device list of logged-in accounts in two SQLite files and answers lookups from them.
 * The history database lives in app-private storage and holds one row per account with its status
 * and last login time. The game database lives on external storage and holds rows per account and
 * game id; it is only opened when that storage is mounted at init. Reads go to history first and
 * fall back to the game table, and for the last account finally to ConfigFiles. Every query,
 * insert, update and delete goes through private helpers that pick the database by location
 * constant, and init must run before any other instance method because context starts null.
 */
package com.galvirix.datalib.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;
import android.text.TextUtils;

import com.galvirix.datalib.encrypt.model.ConfigFiles;
import com.galvirix.datalib.encrypt.model.GameConfig;

import java.util.ArrayList;
import java.util.List;

public class AccountCacheManager {
    /**
     * Lazily created by getInstance; one shared manager per process.
     */
    private static AccountCacheManager instance;
    private Context context;
    /**
     * Opens the history file; replaced on every init call.
     */
    private CacheDbHelper historyHelper;
    /**
     * Stays null when external storage was not mounted at init. In that case every game-table read
     * returns a null cursor and every game-table write reports 0 rows.
     */
    private CacheDbHelper gameHelper;
    /**
     * Cap on entries returned by getAccountList, shared by the history pass and the game-table
     * top-up.
     */
    public static final int MAX_ITEMS = 10;

    public static AccountCacheManager getInstance() {
        if (instance == null) {
            instance = new AccountCacheManager();
        }
        return instance;
    }

    /**
     * Each call replaces the context and the history helper. The game helper is only replaced when
     * storage is mounted, so a later call with storage unmounted keeps the earlier one.
     */
    public void init(Context ctx) {
        context = ctx;
        historyHelper = new CacheDbHelper(context,CacheConfig.DB_HISTORY);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            gameHelper = new CacheDbHelper(context,CacheConfig.DB_GAME);
        }
    }

    public AccountInfo getCurrentAccount() {
        AccountInfo info=null;
        // A null files directory makes this method and every other accessor return its empty
        // result without touching either database.
        if (context.getFilesDir() == null) {
            return info;
        }

        // Only rows saved with STATUS_CURRENT qualify. If several carry it, the one with the
        // largest last login time sorts first and wins.
        Cursor cursor = query(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, new String[]{"*"}, CacheConfig.COLUMN_STATUS + "=?", new String[]{Integer.toString(CacheConfig.STATUS_CURRENT)}, CacheConfig.COLUMN_LAST_LOGIN_TIME+" DESC");//取最新登陆的
        if (cursor != null && cursor.moveToFirst()) {
            String account = cursor.getString(cursor.getColumnIndex(CacheConfig.COLUMN_ACCOUNT));
            String qt = cursor.getString(cursor.getColumnIndex(CacheConfig.COLUMN_QT));
            int status = cursor.getInt(cursor.getColumnIndex(CacheConfig.COLUMN_STATUS));
            long lastLoginTime = cursor.getLong(cursor.getColumnIndex(CacheConfig.COLUMN_LAST_LOGIN_TIME));
            // A row with an empty account yields null rather than an AccountInfo.
            if (!TextUtils.isEmpty(account)) {
                info = new AccountInfo(account, qt, status, lastLoginTime);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return info;
    }

    public AccountInfo getLastAccount() {
        AccountInfo info=null;
        if (context.getFilesDir() == null) {
            return info;
        }

        // Unlike getCurrentAccount, any status counts here, so a row saved as STATUS_REMOVED is
        // still returned if it has the newest time.
        Cursor cursor = query(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, new String[]{"*"},null, null,CacheConfig.COLUMN_LAST_LOGIN_TIME+" DESC");//取最新登陆的
        if (cursor != null && cursor.moveToFirst()) {
            String account = cursor.getString(cursor.getColumnIndex(CacheConfig.COLUMN_ACCOUNT));
            String qt = cursor.getString(cursor.getColumnIndex(CacheConfig.COLUMN_QT));
            int status = cursor.getInt(cursor.getColumnIndex(CacheConfig.COLUMN_STATUS));
            long lastLoginTime = cursor.getLong(cursor.getColumnIndex(CacheConfig.COLUMN_LAST_LOGIN_TIME));
            if (!TextUtils.isEmpty(account)) {
                info = new AccountInfo(account, qt, status, lastLoginTime);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        //尝试从游戏里面取
        if (info==null) {
            // This query has no game id filter, so the newest row across all games is taken. Its
            // status is reported as STATUS_GAME because the game table has no status column.
            Cursor cursor2 = query(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, new String[]{"*"}, null, null, CacheConfig.COLUMN_LAST_LOGIN_TIME + " DESC");
            if (cursor2 != null && cursor2.moveToFirst()) {
                String account = cursor2.getString(cursor2.getColumnIndex(CacheConfig.COLUMN_ACCOUNT));
                String qt = cursor2.getString(cursor2.getColumnIndex(CacheConfig.COLUMN_QT));
                long lastLoginTime = cursor2.getLong(cursor2.getColumnIndex(CacheConfig.COLUMN_LAST_LOGIN_TIME));
                if (!TextUtils.isEmpty(account)) {
                    info = new AccountInfo(account, qt,CacheConfig.STATUS_GAME, lastLoginTime);
                }
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        }

        //最后尝试从 ConfigFiles 再取一次
        if (info==null) {
            // Last fallback reads values from ConfigFiles and returns them with a zero last login
            // time, since no time is read from there.
            String accountId = ConfigFiles.readAccountValue("accountid");
            String qt = ConfigFiles.readAccountValue("qt");
            if (!TextUtils.isEmpty(accountId)) {
                info = new AccountInfo(accountId, qt,CacheConfig.STATUS_GAME, 0L);
            }
        }
        return info;
    }

    /**
     * Builds up to MAX_ITEMS accounts: first history rows, newest first, then game-table rows
     * whose account is not already listed. Example: 7 history rows, plus 6 game rows of which 2
     * repeat history accounts, give the 7 history entries and then 3 of the 4 new game accounts,
     * stopping at 10.
     */
    public List<AccountInfo> getAccountList() {
        List<AccountInfo> list = new ArrayList<>();
        if (context.getFilesDir() == null) {
            return list;
        }

        Cursor cursor = query(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, new String[]{"*"}, null, null, CacheConfig.COLUMN_LAST_LOGIN_TIME+" DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String account = cursor.getString(cursor.getColumnIndex(CacheConfig.COLUMN_ACCOUNT));
                String qt = cursor.getString(cursor.getColumnIndex(CacheConfig.COLUMN_QT));
                int status = cursor.getInt(cursor.getColumnIndex(CacheConfig.COLUMN_STATUS));
                long lastLoginTime = cursor.getLong(cursor.getColumnIndex(CacheConfig.COLUMN_LAST_LOGIN_TIME));
                if (!TextUtils.isEmpty(account)) {
                    AccountInfo info = new AccountInfo(account, qt, status, lastLoginTime);
                    list.add(info);
                }
                // Checked after every row, so the loop stops as soon as the cap is reached even
                // when rows remain.
                if (list.size() >= MAX_ITEMS) {
                    break;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        //如果历史库还没满，从游戏中取一部分
        if (list.size() < MAX_ITEMS) {
            Cursor cursor2 = query(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, new String[]{"*"}, null, null, CacheConfig.COLUMN_LAST_LOGIN_TIME + " DESC");
            if (cursor2 != null && cursor2.moveToFirst()) {
                do {
                    String account = cursor2.getString(cursor2.getColumnIndex(CacheConfig.COLUMN_ACCOUNT));
                    String qt = cursor2.getString(cursor2.getColumnIndex(CacheConfig.COLUMN_QT));
                    long lastLoginTime = cursor2.getLong(cursor2.getColumnIndex(CacheConfig.COLUMN_LAST_LOGIN_TIME));

                    // Duplicates are judged by exact string match against everything already
                    // listed, including accounts added earlier from this same table for another
                    // game id.
                    if (!containsAccount(list, account)) {
                        AccountInfo info = new AccountInfo(account, qt,CacheConfig.STATUS_GAME, lastLoginTime);
                        list.add(info);
                    }
                    if (list.size() >= MAX_ITEMS) {
                        break;
                    }
                } while (cursor2.moveToNext());
            }
            if (cursor2 != null) {
                cursor2.close();
            }
        }

        return list;
    }

    /**
     * Upserts the account into history, then mirrors it into the game table for the current game
     * id according to its status; STATUS_CURRENT also writes the JSON export. The account must not
     * be null. Returns false only for an empty account or a missing files directory; once past
     * those checks it returns true whatever the writes did.
     */
    public boolean saveAccount(AccountInfo account) {
        boolean ret = true;
        if (TextUtils.isEmpty(account.getAccount())) {
            return false;
        }
        if (context.getFilesDir() == null) {
            return false;
        }

        //更新缓存库
        ContentValues values = new ContentValues();
        values.put(CacheConfig.COLUMN_ACCOUNT, account.getAccount());
        values.put(CacheConfig.COLUMN_QT, account.getQt());
        values.put(CacheConfig.COLUMN_STATUS, account.getStatus());
        values.put(CacheConfig.COLUMN_LAST_LOGIN_TIME, account.getLastLoginTime());
        // extra is always stored empty; the AccountInfo extra field is not persisted.
        values.put(CacheConfig.COLUMN_EXTRA, "");

        //插入最新帐号，账户不重复
        Cursor cursor = query(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, new String[]{"*"}, CacheConfig.COLUMN_ACCOUNT+"=?", new String[]{account.getAccount()}, null);
        if (cursor != null && cursor.moveToFirst()) {
            update(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, values, CacheConfig.COLUMN_ACCOUNT+"=?", new String[]{account.getAccount()});
        }else {
            insert(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        //更新游戏库-移除时删除
        if (account.getStatus() == CacheConfig.STATUS_CURRENT || account.getStatus() == CacheConfig.STATUS_GAME) {
            ContentValues gameValues = new ContentValues();
            gameValues.put(CacheConfig.COLUMN_ACCOUNT, account.getAccount());
            gameValues.put(CacheConfig.COLUMN_QT, account.getQt());
            gameValues.put(CacheConfig.COLUMN_GAME_ID, GameConfig.getGameId(context));
            gameValues.put(CacheConfig.COLUMN_LAST_LOGIN_TIME, account.getLastLoginTime());
            gameValues.put(CacheConfig.COLUMN_EXTRA, "");

            Cursor game = query(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, new String[]{"*"}, CacheConfig.COLUMN_ACCOUNT+ "=? and " + CacheConfig.COLUMN_GAME_ID + "=?", new String[]{account.getAccount(), GameConfig.getGameId(context)}, null);
            if (game != null && game.moveToFirst()) {
                update(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, gameValues, CacheConfig.COLUMN_ACCOUNT + "=? and " + CacheConfig.COLUMN_GAME_ID + "=?", new String[]{account.getAccount(), GameConfig.getGameId(context)});
            }else {
                insert(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, gameValues);
            }
            if (game != null) {
                game.close();
            }
        }else if (account.getStatus() == CacheConfig.STATUS_REMOVED) {
            delete(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, CacheConfig.COLUMN_ACCOUNT + "=? and " + CacheConfig.COLUMN_GAME_ID + "=?", new String[]{account.getAccount(), GameConfig.getGameId(context)});
        }

        //更新配置文件
        if (account.getStatus() == CacheConfig.STATUS_CURRENT) {
            account.saveToFile();
        }

        return ret;
    }

    /**
     * Deletes the account from history and from both tables in the game file. The result reflects
     * only the game-table delete, so an account present only in history is removed yet false is
     * returned. Empty input returns false without touching either database.
     */
    public boolean removeAccount(String account) {
        boolean ret = false;
        if (!TextUtils.isEmpty(account)) {
            if (context.getFilesDir() == null) {
                return false;
            }

            //从所有表中删除
            delete(CacheConfig.DB_HISTORY, CacheConfig.TABLE_HISTORY, CacheConfig.COLUMN_ACCOUNT + "=?", new String[]{account});
            // onCreate builds both tables in both files, so the game file also has a history table
            // to clear.
            delete(CacheConfig.DB_GAME, CacheConfig.TABLE_HISTORY, CacheConfig.COLUMN_ACCOUNT + "=?", new String[]{account});
            int count = delete(CacheConfig.DB_GAME, CacheConfig.TABLE_GAME, CacheConfig.COLUMN_ACCOUNT + "=?", new String[]{account});
            if (count != 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Linear scan over a list capped at MAX_ITEMS. It calls equals on each stored account, so list
     * entries must have non-null accounts.
     */
    private boolean containsAccount(List<AccountInfo> list,String account) {
        for (AccountInfo info:list) {
            if (info.getAccount().equals(account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared read path: location picks the helper, DB_HISTORY or DB_GAME. An unknown location, a
     * missing helper or a null files directory gives a null cursor, which every caller checks
     * before moving. The caller must close the returned cursor.
     */
    private Cursor query(int location, String table, String[] projection,String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if (context.getFilesDir() == null) {
            return cursor;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        SQLiteDatabase db = null;
        if(location == CacheConfig.DB_HISTORY) {
            if (historyHelper != null) {
                db = historyHelper.getReadableDatabase();
            }
        }else if(location == CacheConfig.DB_GAME) {
            if (gameHelper != null) {
                db = gameHelper.getReadableDatabase();
            }
        }
        if(db!=null) {
            cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return cursor;
    }

    /**
     * Same routing as query but on a writable database. Returns the number of affected rows, or 0
     * when no database could be chosen.
     */
    private int update(int location,String table,ContentValues values,String selection, String[] selectionArgs) {
        int count = 0;
        if (context.getFilesDir() == null) {
            return count;
        }
        SQLiteDatabase db = null;
        if(location == CacheConfig.DB_HISTORY) {
            if (historyHelper != null) {
                db = historyHelper.getWritableDatabase();
            }
        }else if(location == CacheConfig.DB_GAME) {
            if (gameHelper != null) {
                db = gameHelper.getWritableDatabase();
            }
        }
        if(db!=null) {
            count = db.update(table,values,selection,selectionArgs);
        }
        return count;
    }

    /**
     * Returns the number of rows removed, or 0 when nothing matched or no database was available;
     * removeAccount's result depends on this count.
     */
    private int delete(int location,String table,String selection, String[] selectionArgs) {
        int count = 0;
        if (context.getFilesDir() == null) {
            return count;
        }
        SQLiteDatabase db = null;
        if(location == CacheConfig.DB_HISTORY) {
            if (historyHelper != null) {
                db = historyHelper.getWritableDatabase();
            }
        }else if(location == CacheConfig.DB_GAME) {
            if (gameHelper != null) {
                db = gameHelper.getWritableDatabase();
            }
        }
        if(db!=null) {
            count = db.delete(table,selection,selectionArgs);
        }
        return count;
    }

    /**
     * Returns the new row id, or 0 when no database was available. SQLiteDatabase.insert itself
     * returns -1 on failure, such as a duplicate history key.
     */
    private long insert(int location, String table,ContentValues values) {
        long rowId = 0;
        if (context.getFilesDir() == null) {
            return rowId;
        }
        SQLiteDatabase db =null;
        if(location == CacheConfig.DB_HISTORY) {
            if (historyHelper != null) {
                db = historyHelper.getWritableDatabase();
            }
        }else if(location == CacheConfig.DB_GAME) {
            if (gameHelper != null) {
                db = gameHelper.getWritableDatabase();
            }
        }
        if(db!=null) {
            rowId = db.insert(table, null, values);
        }
        return rowId;
    }
}
