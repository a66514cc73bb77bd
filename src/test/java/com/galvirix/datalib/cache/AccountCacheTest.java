/*
 * Checks the account history under Robolectric. setUp reports external storage as mounted and
 * binds the singleton manager to the application context. Each test then saves AccountInfo records
 * and reads back the current account, the last account and the account list. The tests show that
 * the current account is the newest one saved with STATUS_CURRENT, that saving a name again
 * replaces its record, and that removal reports whether anything was dropped.
 */
package com.galvirix.datalib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import android.content.Context;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login history that auto login and the account list read. */
@RunWith(RobolectricTestRunner.class)
public class AccountCacheTest {
    AccountCacheManager cache;

    @Before
    public void setUp() {
        // Storage must read as mounted before init, because the account cache keeps one of its
        // databases on shared storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        cache = AccountCacheManager.getInstance();
        cache.init(context);
    }

    @Test
    public void currentAccountIsTheLatestWithStatusOne() {
        assertNull(cache.getCurrentAccount());
        // The timestamps are 1000, 2000 and 3000. Among the STATUS_CURRENT records, bob at 2000
        // beats alice at 1000, so bob is current. Carol is saved last with STATUS_GAME, so she is
        // the last account but not the current one.
        cache.saveAccount(new AccountInfo("alice", "qt-a", CacheConfig.STATUS_CURRENT, 1000L));
        cache.saveAccount(new AccountInfo("bob", "qt-b", CacheConfig.STATUS_CURRENT, 2000L));
        cache.saveAccount(new AccountInfo("carol", "qt-c", CacheConfig.STATUS_GAME, 3000L));
        AccountInfo current = cache.getCurrentAccount();
        assertEquals("bob", current.getAccount());
        assertEquals("qt-b", current.getQt());
        assertEquals("carol", cache.getLastAccount().getAccount());
    }

    @Test
    public void savingAgainUpdatesAndRemovingDropsTheAccount() {
        cache.saveAccount(new AccountInfo("alice", "qt-a", CacheConfig.STATUS_CURRENT, 1000L));
        // The same name comes with a new token, a new status and a later time. The list keeps a
        // single alice entry carrying qt-new, and no record still has STATUS_CURRENT, so
        // getCurrentAccount returns null.
        cache.saveAccount(new AccountInfo("alice", "qt-new", CacheConfig.STATUS_GAME, 4000L));
        cache.saveAccount(new AccountInfo("bob", "qt-b", CacheConfig.STATUS_GAME, 2000L));
        List<AccountInfo> list = cache.getAccountList();
        assertEquals(2, list.size());
        // The list is ordered newest first: alice at 4000 comes before bob at 2000.
        assertEquals("alice", list.get(0).getAccount());
        assertEquals("qt-new", list.get(0).getQt());
        assertNull(cache.getCurrentAccount());

        assertTrue(cache.removeAccount("alice"));
        assertEquals(1, cache.getAccountList().size());
        // An empty name matches nothing and returns false instead of throwing.
        assertFalse(cache.removeAccount(""));
    }
}
