package com.beldelin.platform.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The age each user gave at the age gate, in beldelin_user.db; 0 when not yet asked.
 */
public class BeldelinUserDBHelper extends SQLiteOpenHelper {

	public BeldelinUserDBHelper(Context context) {
		super(context, "beldelin_user.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS user_age(user_id VARCHAR PRIMARY KEY,age INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void setUserAge(String userId, int age) {
		// user_id is the primary key, so REPLACE overwrites an earlier age and each user keeps a
		// single row.
		getWritableDatabase().execSQL("REPLACE INTO user_age(user_id,age) values (?,?)", new Object[] { userId, age });
		// Each call closes the helper again, so the database is not held open between calls.
		close();
	}

	public int getUserAge(String userId) {
		Cursor cursor = getReadableDatabase().rawQuery("select age from user_age where user_id=?", new String[] { userId });
		// No row gives 0, the "not yet asked" value.
		int age = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		close();
		return age;
	}
}
