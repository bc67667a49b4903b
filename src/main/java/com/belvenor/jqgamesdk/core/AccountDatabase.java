/*
 * Keeps saved accounts in the "account" table through one static SQLiteDatabase handle, which each
 * method opens on demand with ensureOpen. saveAccount inserts or updates by uid and then closes
 * the handle, so the next call reopens it. Queries and deletes leave the handle open, and the
 * caller owns the cursors they return.
 */
package com.belvenor.jqgamesdk.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvenor.jqgamesdk.utils.AppContextHolder;

import java.util.Date;

/**
 * 用户数据存储
 */
public class AccountDatabase {

    private static SQLiteDatabase database;

    public static Cursor queryAll() {
        ensureOpen();
        // Sorted newest first by the millisecond timestamp that saveAccount writes.
        return database.query("account", null, null, null, null, null, "timestamp DESC");
    }

    public static Cursor query(String selection, String[] selectionArgs) {
        ensureOpen();
        return database.query("account", null, selection, selectionArgs, null, null, null);
    }

    public static void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account", account);
        values.put("pwd", pwd);
        values.put("token", token);
        values.put("timestamp", new Date().getTime());
        values.put("login_type", loginType);
        values.put("phone", phone);

        ensureOpen();
        // Whether a row with this uid exists decides between update and insert. Saving the same
        // uid twice therefore rewrites that one row and refreshes its timestamp instead of adding
        // a second row.
        Cursor cursor = database.query("account", null, "uid = ?", new String[]{uid}, null, null, null);
        try {
            if (cursor.getCount() > 0) {
                database.update("account", values, "uid = ?", new String[]{uid});
            } else {
                database.insert("account", null, values);
            }
        } finally {
            cursor.close();
            // Runs even if the update or insert throws, so the cursor and the shared handle are
            // always released.
            close();
        }
    }

    public static void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static void deleteAccount(String selection, String[] selectionArgs) {
        ensureOpen();
        database.delete("account", selection, selectionArgs);
    }

    private static void ensureOpen() {
        if (database == null) {
            AccountDbHelper helper = new AccountDbHelper(AppContextHolder.getContext());
            database = helper.getWritableDatabase();
        }
    }
}
