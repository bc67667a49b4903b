/*
 * SQLiteOpenHelper for the local account store jq_account.db. onCreate runs only when the database
 * file is first created on open. It makes the account table with uid, account, pwd, token,
 * timestamp, login_type and phone columns.
 */
package com.belvenor.jqgamesdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账号数据库
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jq_account.db";
    private static final int DB_VERSION = 1;

    public AccountDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, account TEXT, "
                + "pwd TEXT, token TEXT, timestamp INTEGER, login_type TEXT, phone TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
