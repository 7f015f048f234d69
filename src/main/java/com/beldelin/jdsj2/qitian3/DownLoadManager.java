package com.beldelin.jdsj2.qitian3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds one shared instance; init must be called before downLoadAndInstall, since mContext stays
 * null until then and startActivity would throw.
 */
public class DownLoadManager {
	private Context mContext;
	private static DownLoadManager INSTANCE = new DownLoadManager();
	public static DownLoadManager getInstance(){
		return INSTANCE;
	}
	public void init(Context context){
		mContext = context;
	}

	/**
	 * 安装指定路径的 apk 文件
	 * @param apkPath apk 文件路径
     */
	protected void downLoadAndInstall(String apkPath){
			Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setDataAndType(Uri.parse("file://" + apkPath),
	        		"application/vnd.android.package-archive");
	        mContext.startActivity(intent);
     }
}
