package com.beldelin.platform.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

/**
 * Unfinished purchases in beldelin_order.db, kept until the server accepts them or they grow old.
 */
public class BeldelinDBManager extends SQLiteOpenHelper {

	public BeldelinDBManager(Context context) {
		// onCreate runs only for a new file. A schema change needs a higher version number and
		// matching code in onUpgrade.
		super(context, "beldelin_order.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// order_date holds System.currentTimeMillis() as text; INTEGER affinity lets deleteOld compare numbers.
		db.execSQL("CREATE TABLE IF NOT EXISTS order_list(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user_id VARCHAR,user_name VARCHAR,unique_id VARCHAR,order_channel VARCHAR,order_date INTEGER,"
				+ "order_info_1 VARCHAR,order_info_2 VARCHAR,order_info_3 VARCHAR,order_info_4 VARCHAR,order_info_5 VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void add(BeldelinOrderListEntity e) {
		// orderDate is bound as text. The INTEGER column stores digit-only text as a number, and
		// deleteOld relies on that.
		getWritableDatabase().execSQL("INSERT INTO order_list(user_id,user_name,unique_id,order_channel,order_date,"
				+ "order_info_1,order_info_2,order_info_3,order_info_4,order_info_5) values (?,?,?,?,?,?,?,?,?,?)",
				new Object[] { e.userId, e.userName, e.uniqueId, e.orderChannel, e.orderDate,
						e.orderInfo1, e.orderInfo2, e.orderInfo3, e.orderInfo4, e.orderInfo5 });
	}

	/**
	 * Rows of this user saved under this server id (order_info_5).
	 */
	public Cursor queryOrderList(String userId, String serverId) {
		return getReadableDatabase().rawQuery("select * from order_list where user_id=? and order_info_5=?",
				new String[] { userId, serverId });
	}

	public void delete(int id) {
		getWritableDatabase().delete("order_list", "_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Removes every row with this unique_id, duplicates included.
	 */
	public void deleteUniqueId(String uniqueId) {
		getWritableDatabase().delete("order_list", "unique_id=?", new String[] { uniqueId });
	}

	/**
	 * DAY_IN_MILLIS is a long, so the product cannot overflow int. Example: days = 7 deletes rows
	 * older than now - 604,800,000 ms.
	 */
	public void deleteOld(int days) {
		getWritableDatabase().delete("order_list", "order_date<?",
				new String[] { String.valueOf(System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS) });
	}
}
