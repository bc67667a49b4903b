/*
 * Exercises the static AccountDatabase under Robolectric in one test, so each step builds on the
 * rows left by the step before: three saves (one reusing uid 1), a full listing, a delete by a
 * where clause, and a query after close. The only shared state is the store itself, which tearDown
 * closes after each test.
 */
package com.belvenor.jqgamesdk.core;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved-account store on the app's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDatabaseTest {

    /**
     * Closing the static store after each test keeps an open handle from one test out of the next.
     */
    @After
    public void tearDown() {
        AccountDatabase.close();
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an unknown column name, so a
     * renamed column fails the test here rather than reading index -1.
     */
    private static String column(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Test
    public void savesQueriesUpdatesAndDeletesAccounts() throws Exception {
        AccountDatabase.saveAccount("1", "alice", "pw1", "t1", "phone", "13800000000");
        // The 5 ms pauses give each save a later clock time than the one before it, so no two
        // saves share a millisecond.
        Thread.sleep(5);
        AccountDatabase.saveAccount("2", "bob", "pw2", "t2", "account", "");
        Thread.sleep(5);
        // Saving uid 1 again with token t3 is expected to replace its row, not add one: three
        // saves leave two rows.
        AccountDatabase.saveAccount("1", "alice", "pw1", "t3", "phone", "13800000000");

        Cursor all = AccountDatabase.queryAll();
        assertEquals(2, all.getCount());
        // The newest save comes first: uid 1, resaved last with t3, precedes bob.
        all.moveToFirst();
        assertEquals("1", column(all, "uid"));
        assertEquals("t3", column(all, "token"));
        all.moveToNext();
        assertEquals("bob", column(all, "account"));
        all.close();

        AccountDatabase.deleteAccount("uid = ?", new String[]{"1"});
        Cursor one = AccountDatabase.query("uid = ?", new String[]{"1"});
        assertEquals(0, one.getCount());
        one.close();

        // Querying after close expects the store to reopen by itself and still hold uid 2.
        AccountDatabase.close();
        Cursor left = AccountDatabase.query("uid = ?", new String[]{"2"});
        assertEquals(1, left.getCount());
        left.close();
    }
}
