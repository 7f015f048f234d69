/*
 * Persists download records in a SQLite table and converts rows to and from DownloadInfo objects.
 * getInstance hands out one lazily created shared helper, though the public constructor still lets
 * callers build others. The writing methods are synchronized on the instance and wrap their
 * statement in a transaction that commits only once setTransactionSuccessful is reached. Readers
 * are not synchronized, and each returns null or an empty list when nothing matches. The column
 * order in every select matches the DownloadInfo constructor's parameter order.
 */
package com.beldelin.platform.android.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores one row per download URL in beldelin_download.db, schema version 1.
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

	/**
	 * Set on the first getInstance call and never reset in this class.
	 */
	private static DownloadDBHelper instance=null;
	
	public DownloadDBHelper(Context context) {
		super(context, "beldelin_download.db", null, 1);
	}

	/**
	 * Being static synchronized, it locks on the class, so concurrent first calls still create one
	 * instance. The first caller's context is kept and later contexts are ignored.
	 */
	public synchronized static DownloadDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS makes creation harmless if the table already exists. The UNIQUE constraint
		// on downloadUrl is what lets REPLACE in the save methods overwrite the existing row for
		// the same URL.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "download_info("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				"appName VARCHAR," +
				" packageName VARCHAR," +
				"versionCode VARCHAR," +
				"versionName VARCHAR," +
				"downloadUrl VARCHAR UNIQUE," +
				"totalSize Long," +
				" compeleteSize Long," +
				"lastModified Long," +
				"userId VARCHAR," +
				"isSend INTEGER)");// 存放下载的文件的信息  
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Writes the whole list in one transaction, so either every row is stored or none is if a
	 * statement throws. An empty list commits nothing. A record whose URL already has a row
	 * replaces that row, which gets a new _id.
	 */
	public synchronized void saveInfos(List<DownloadInfo> infoslist) {// 把下载数据存放到数据表当中  
        SQLiteDatabase database = this.getWritableDatabase();  
        database.beginTransaction(); 
        try {  
        	for (DownloadInfo info : infoslist) {
        		database.execSQL("REPLACE INTO download_info(appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend) values (?,?,?,?,?,?,?,?,?,?)",  
        		       new Object[]{info.getAppName(), info.getPackageName(),info.getVersionCode(),info.getVersionName(),info.getDownloadUrl(),info.getTotalSize(),info.getCompeleteSize(),info.getLastModified(),info.getUserId(),info.getIsSend()}); 
			}
            database.setTransactionSuccessful();
        } finally {  
        	// endTransaction commits only if the transaction was marked successful and rolls back
        	// otherwise. An exception skips setTransactionSuccessful and undoes the work.
        	database.endTransaction();
        }  
    } 
	/**
	 * Single-record form of saveInfos with the same replace-by-URL behaviour.
	 */
	public synchronized void saveInfo(DownloadInfo downloadInfo ) {// 把下载数据存放到数据表当中  
        SQLiteDatabase database = this.getWritableDatabase();  
        database.beginTransaction(); 
        try {  
        	// The ten values are bound in the order of the column list, so adding a column means
        	// changing both lists together.
        	database.execSQL("REPLACE INTO download_info(appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend) values (?,?,?,?,?,?,?,?,?,?)",  
        		       new Object[]{downloadInfo.getAppName(), downloadInfo.getPackageName(),downloadInfo.getVersionCode(),downloadInfo.getVersionName(),downloadInfo.getDownloadUrl(),downloadInfo.getTotalSize(),downloadInfo.getCompeleteSize(),downloadInfo.getLastModified(),downloadInfo.getUserId(),downloadInfo.getIsSend()}); 
            database.setTransactionSuccessful();
        } finally {  
        	database.endTransaction();
        }  
    } 
    /**
     * Changes only progress and timestamp on the row matching downloadUrl. If no row matches,
     * nothing changes and no error is raised, so the record must have been saved first.
     */
    public synchronized void updataInfos(long compeleteSize,long lastModified,String downloadUrl) {// 更新数据表当中的数据  
        SQLiteDatabase database = this.getWritableDatabase();  
        database.beginTransaction();  
        try {  
            database.execSQL("update download_info set compeleteSize=?,lastModified=? where downloadUrl=?",  
                    new Object[]{compeleteSize, lastModified, downloadUrl});  
            database.setTransactionSuccessful();
        } finally {  
        	database.endTransaction();
        }  
    }  
    /**
     * Returns the row for url, or null when there is none. Because downloadUrl is unique, at most
     * one row can match.
     */
    public DownloadInfo getInfo(String url) {// 查看数据库当中是否有数据  
        SQLiteDatabase database = this.getReadableDatabase();  
        Cursor cursor = database.rawQuery("select appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend from download_info where downloadUrl=?" , new String[]{url});
        DownloadInfo downloadInfo = null; 
        if (cursor.moveToFirst()) {
        	// Indexes follow the select list and thus the constructor's parameters: index 4 is
        	// downloadUrl and 9 is isSend.
        	downloadInfo = new DownloadInfo(cursor.getString(0), cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4), cursor.getLong(5),cursor.getLong(6),cursor.getLong(7),cursor.getString(8),
        			cursor.getInt(9));  
        } 
        cursor.close();  
        return downloadInfo;  
    }  
    /**
     * packageName is not unique, so when several rows share it, only the first row the query
     * yields is returned.
     */
    public DownloadInfo getInfoByPackage(String packageName) {// 查看数据库当中是否有数据  
        SQLiteDatabase database = this.getReadableDatabase();  
        Cursor cursor = database.rawQuery("select appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend from download_info where packageName=?" , new String[]{packageName});
        DownloadInfo downloadInfo = null; 
        if (cursor.moveToFirst()) {
        	downloadInfo = new DownloadInfo(cursor.getString(0), cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4), cursor.getLong(5),cursor.getLong(6),cursor.getLong(7),cursor.getString(8),
        			cursor.getInt(9));  
        } 
        cursor.close();  
        return downloadInfo;  
    }  
    /**
     * Since the URL is unique, the returned list holds zero or one element.
     */
    public List<DownloadInfo> getInfos(String url) {// 查看数据库当中是否有数据  
    	List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();  
        SQLiteDatabase database = this.getReadableDatabase();  
        Cursor cursor = database.rawQuery("select appName,packageName, versionCode,versionName,downloadUrl,totalSize,compeleteSize,lastModified,userId,isSend from download_info where downloadUrl=?",
        		new String[]{url});
        // moveToNext starts before the first row, so this loop visits every row, including the
        // first.
        while (cursor.moveToNext()) { // 循环的把下载信息保存到集合当中  
        	downloadInfos.add(new DownloadInfo(cursor.getString(0), cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4), cursor.getLong(5),cursor.getLong(6),cursor.getLong(7),cursor.getString(8),
        			cursor.getInt(9)));  
        } 
        cursor.close();  
        return downloadInfos;  
    }  
    /**
     * Deleting a URL that has no row simply removes nothing.
     */
    public synchronized void delete(String downloadUrl) {// 把数据库当中的数据删除  
        SQLiteDatabase database = this.getWritableDatabase();  
        database.beginTransaction(); 
        try {  
            database.delete("download_info", "downloadUrl=?",new String[]{downloadUrl});  
            database.setTransactionSuccessful();
        } finally {  
        	database.endTransaction();
        }  
    }  
}
