/*
 * Builds the app's SQLite schema: onCreate makes the four tables on first open, and onUpgrade
 * drops each table in TABLES and runs onCreate again, so any version change loses every stored
 * account, star, image and draft.
 */
package com.android.hisunweibo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the four tables DataHelper reads. DataHelper reads the columns by position, so their
 * order here is part of the contract.
 */
public class SqliteHelper extends SQLiteOpenHelper {

	/**
	 * Must name every table onCreate makes; one left out would survive the drop, and its CREATE
	 * TABLE would then fail because the table exists.
	 */
	private static final String[] TABLES = { "hisun_wbuser", "weibo_stars", "images", "draftdata" };

	public SqliteHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE hisun_wbuser (_id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT,"
				+ " token TEXT, tokenSecret TEXT, userName TEXT, userIcon BLOB, useraccount TEXT)");
		// No primary key, so rows need not be unique; id is INTEGER, so sorting on it is numeric.
		db.execSQL("CREATE TABLE weibo_stars (id INTEGER, weiboid TEXT, name TEXT, picurl TEXT,"
				+ " blog TEXT, ivr TEXT, enname TEXT)");
		// No key here either, so two rows may share a url.
		db.execSQL("CREATE TABLE images (url TEXT, image BLOB, updated_at TEXT)");
		db.execSQL("CREATE TABLE draftdata (ID INTEGER PRIMARY KEY AUTOINCREMENT, USERID TEXT,"
				+ " RECORD_DIR TEXT, RECORD_SIZE TEXT, CREATE_TIME TEXT, RECORD_TIME TEXT,"
				+ " BLOG_CONTENT TEXT, BLOG_IMAGEPATH TEXT, LATITUDE TEXT, LONGITUDE TEXT)");
	}

	// 升级时重建所有表
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}
}
