/*
 * Keeps a login history of accounts in SQLite through a lazily created singleton. History rows
 * live in one database (id 0), and per-game rows keyed by account and game id live in an optional
 * second one (id 1). init must run first, since it opens both helpers and stores the context used
 * to look up the game id. Readers query the history table newest first and fall back to, or top up
 * from, the game table, marking those rows with status 2. Every database access goes through the
 * private query, update, delete and insert helpers, which return null or 0 when the requested
 * helper is absent.
 */
package com.galvirix.qmsdkplugin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.a.DeviceCheck;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {
	/**
	 * Upper bound on the entries getAccountList returns across both tables together.
	 */
	public static final int MAX_RECORDS = 10;

	private static AccountStore instance = null;

	public static AccountStore getInstance() {
		if (instance == null) {
			instance = new AccountStore();
		}
		return instance;
	}

	private Context context;
	// database id 0
	private DbHelper historyDb;
	// database id 1, only created when the device check allows it
	private DbHelper gameDb;

	/**
	 * Must be called before any other method; without it every helper finds no database, so reads
	 * return null or an empty list and writes do nothing. When hasSecondaryDb is false, gameDb
	 * stays null and all id 1 operations become no-ops.
	 */
	public void init(Context ctx) {
		context = ctx;

		historyDb = new DbHelper(ctx, 0);

		DeviceCheck dc = new DeviceCheck(ctx);
		if (dc.hasSecondaryDb()) {
			gameDb = new DbHelper(ctx, 1);
		}
	}

	/**
	 * Returns the most recent history row whose status is 1, or null when there is none, when its
	 * account is empty, or when the history database is missing.
	 */
	public AccountInfo getActiveAccount() {
		AccountInfo info = null;

		Cursor c = query(0, "qmid_history", new String[] {"*"},
				"status=?", new String[] {Integer.toString(1)},
				"last_login_time DESC");
		if (c != null && c.moveToFirst()) {
			String account = c.getString(c.getColumnIndex("account"));
			String qt = c.getString(c.getColumnIndex("qt"));
			int status = c.getInt(c.getColumnIndex("status"));
			int stamp = c.getInt(c.getColumnIndex("last_login_time"));

			if (!TextUtils.isEmpty(account)) {
				info = new AccountInfo(account, qt, status, stamp);
			}
		}
		if (c != null) {
			c.close();
		}

		return info;
	}

	/**
	 * Takes the newest history row of any status; only when that yields nothing does it read the
	 * newest game row, reporting it with status 2 because that table stores no status column.
	 */
	public AccountInfo getLastAccount() {
		AccountInfo info = null;

		Cursor c = query(0, "qmid_history", new String[] {"*"}, null, null, "last_login_time DESC");
		if (c != null && c.moveToFirst()) {
			String account = c.getString(c.getColumnIndex("account"));
			String qt = c.getString(c.getColumnIndex("qt"));
			int status = c.getInt(c.getColumnIndex("status"));
			int stamp = c.getInt(c.getColumnIndex("last_login_time"));

			if (!TextUtils.isEmpty(account)) {
				info = new AccountInfo(account, qt, status, stamp);
			}

		}
		if (c != null) {
			c.close();
		}

		if (info == null) {
			c = query(1, "qmid_game", new String[] {"*"},
					null, null, "last_login_time DESC");
			if (c != null && c.moveToFirst()) {
				String account = c.getString(c.getColumnIndex("account"));
				String qt = c.getString(c.getColumnIndex("qt"));
				int stamp = c.getInt(c.getColumnIndex("last_login_time"));

				if (!TextUtils.isEmpty(account)) {
					info = new AccountInfo(account, qt, 2, stamp);
				}
			}
			if (c != null) {
				c.close();
			}
		}

		return info;
	}

	/**
	 * Fills from history rows newest first, skipping empty accounts, then tops up from the game
	 * table. Example: 7 history rows leave room for 3 game rows, while 10 history rows skip the
	 * game query entirely.
	 */
	public List<AccountInfo> getAccountList() {
		List<AccountInfo> aryRet = new ArrayList<AccountInfo>();

		Cursor c = query(0, "qmid_history", new String[] {"*"}, null, null, "last_login_time DESC");
		String account;
		String qt;
		int status;
		int stamp;
		if (c != null && c.moveToFirst()) {
			do {
				account = c.getString(c.getColumnIndex("account"));
				qt = c.getString(c.getColumnIndex("qt"));
				status = c.getInt(c.getColumnIndex("status"));
				stamp = c.getInt(c.getColumnIndex("last_login_time"));

				if (!TextUtils.isEmpty(account)) {
					aryRet.add(new AccountInfo(account, qt, status, stamp));
				}
			} while (c.moveToNext() && aryRet.size() < MAX_RECORDS);
		}
		if (c != null) {
			c.close();
		}

		if (aryRet.size() < MAX_RECORDS) {
			c = query(1, "qmid_game", new String[] { "*" }, null,
					null, "last_login_time DESC");
			if (c != null && c.moveToFirst()) {
				do {
					account = c.getString(c.getColumnIndex("account"));
					qt = c.getString(c.getColumnIndex("qt"));
					stamp = c.getInt(c.getColumnIndex("last_login_time"));

					// A game row is kept only if its account is not already listed, so an account
					// present in both tables appears once, with its history status.
					if (!containsAccount(aryRet, account)) {
						aryRet.add(new AccountInfo(account, qt, 2, stamp));
					}
				} while (c.moveToNext() && aryRet.size() < MAX_RECORDS);
			}
			if (c != null) {
				c.close();
			}
		}

		return aryRet;
	}

	/**
	 * Upserts by first querying for an existing row, in history and then in the game table for the
	 * current game id. Returns true for any non-empty account, whatever the writes return.
	 */
	public boolean saveAccount(AccountInfo info) {
		boolean bRet = false;

		if (!TextUtils.isEmpty(info.getAccount())) {
			bRet = true;

			ContentValues cv = new ContentValues();
			cv.put("account", info.getAccount());
			cv.put("qt", info.getQt());
			cv.put("status", info.getStatus());
			cv.put("last_login_time", info.getLastLoginTime());
			cv.put("extra", "");

			Cursor c = query(0, "qmid_history", new String[] {"*"},
					"account=?", new String[] {info.getAccount()}, null);
			if (c != null && c.moveToFirst()) {
				update(0, "qmid_history", cv,
						"account=?", new String[] {info.getAccount()});
			} else {
				insert(0, "qmid_history", cv);
			}
			if (c != null) {
				c.close();
			}

			// status 1 or 2 keeps a per-game copy, status 3 removes it
			if (info.getStatus() == 1 || info.getStatus() == 2) {
				cv = new ContentValues();
				cv.put("account", info.getAccount());
				cv.put("qt", info.getQt());
				cv.put("game_id", RequestFactory.getGameId(context));
				cv.put("last_login_time", info.getLastLoginTime());
				cv.put("extra", "");

				c = query(1, "qmid_game", new String[] {"*"},
						"account=? and game_id=?",
						new String[] { info.getAccount(), RequestFactory.getGameId(context) }, null);
				if (c != null && c.moveToFirst()) {
					update(1, "qmid_game", cv,
							"account=? and game_id=?",
							new String[] { info.getAccount(), RequestFactory.getGameId(context) });
				} else {
					insert(1, "qmid_game", cv);
				}
				if (c != null) {
					c.close();
				}
			} else if (info.getStatus() == 3) {
				// Status 3 drops only this game's row; any status other than 1, 2 or 3 leaves the
				// game table unchanged.
				delete(1, "qmid_game",
						"account=? and game_id=?",
						new String[] { info.getAccount(), RequestFactory.getGameId(context) });
			}
		}

		return bRet;
	}

	/**
	 * Deletes from both tables but reports true only when a history row was removed; the game row
	 * is matched for the current game id only.
	 */
	public boolean removeAccount(String account) {
		boolean bRet = false;

		if (!TextUtils.isEmpty(account)) {
			int iRet = delete(0, "qmid_history",
					"account=?", new String[]{account});

			delete(1, "qmid_game",
					"account=? and game_id=?",
					new String[]{account, RequestFactory.getGameId(context)});

			if (iRet != 0) {
				bRet = true;
			}
		}
		return bRet;
	}

	/**
	 * Compares each listed account with equals, so a null account argument never matches.
	 */
	private boolean containsAccount(List<AccountInfo> arry, String account) {
		boolean bRet = false;
		for (AccountInfo ai : arry) {
			if (ai.getAccount().equals(account)) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	/**
	 * Picks the helper for dbId 0 or 1; any other id, or a helper that was never created, yields a
	 * null cursor, which every caller checks before reading.
	 */
	private Cursor query(int dbId, String tbName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(tbName);

		SQLiteDatabase db = null;
		if (dbId == 0 && historyDb != null) {
			db = historyDb.getReadableDatabase();
		} else if (dbId == 1 && gameDb != null) {
			db = gameDb.getReadableDatabase();
		}

		Cursor c = null;
		if (db != null) {
			c = qb.query(db, columns, selection, selectionArgs, null, null, orderBy);
		}

		return c;
	}

	/**
	 * Returns the number of rows changed, or 0 when the database is unavailable, so 0 does not
	 * tell a missing row from a missing database.
	 */
	private int update(int dbId, String tbName, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = null;
		if (dbId == 0 && historyDb != null) {
			db = historyDb.getWritableDatabase();
		} else if (dbId == 1 && gameDb != null) {
			db = gameDb.getWritableDatabase();
		}

		int iRet = 0;
		if (db != null) {
			iRet = db.update(tbName, values, selection, selectionArgs);
		}

		return iRet;
	}

	private int delete(int dbId, String tbName, String selection, String[] selectionArgs) {
		SQLiteDatabase db = null;
		if (dbId == 0 && historyDb != null) {
			db = historyDb.getWritableDatabase();
		} else if (dbId == 1 && gameDb != null) {
			db = gameDb.getWritableDatabase();
		}

		int iRet = 0;
		if (db != null) {
			iRet = db.delete(tbName, selection, selectionArgs);
		}

		return iRet;
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 on failure, or 0 when no database
	 * is available.
	 */
	private long insert(int dbId, String tbName, ContentValues values) {
		SQLiteDatabase db = null;
		if (dbId == 0 && historyDb != null) {
			db = historyDb.getWritableDatabase();
		} else if (dbId == 1 && gameDb != null) {
			db = gameDb.getWritableDatabase();
		}

		long lRet = 0;
		if (db != null) {
			lRet = db.insert(tbName, null, values);
		}

		return lRet;
	}
}
