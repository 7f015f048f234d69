/*
 * Mutable holder for one download record, mirroring the ten non-id columns of the download_info
 * table. DownloadDBHelper builds it from query rows in constructor order and reads it back through
 * the getters when saving.
 */
package com.beldelin.platform.android.download;

public class DownloadInfo {

	private  String appName;
	private String packageName;
	private  String versionCode;
	private  String versionName;
	private  String downloadUrl;
	private  long totalSize;
	/**
	 * This is the progress count that DownloadDBHelper.updataInfos overwrites together with
	 * lastModified for the matching URL.
	 */
	private  long compeleteSize;
	private  long lastModified;
	
	private String userId;
	/**
	 * Kept as an int to match the INTEGER column, which is read back with getInt.
	 */
	private int isSend;
	
	/**
	 * The url parameter fills downloadUrl. Several neighbouring parameters share a type, so a
	 * swapped argument compiles without error and stores values in the wrong columns.
	 */
	public DownloadInfo(String appName,String packageName, String versionCode,
			String versionName,String url,  long totalSize, long compeleteSize , long lastModified,String userId,
			int isSend) {
			this.appName=appName;
			this.packageName=packageName;
			this.versionCode=versionCode;
			this.versionName=versionName;
			this.downloadUrl=url;
			this.totalSize=totalSize;
			this.compeleteSize=compeleteSize;
			this.lastModified=lastModified;
			this.userId=userId;
			this.isSend=isSend;
	}
	public String getAppName() {
		return appName;
	}

	public long getCompeleteSize() {
		return compeleteSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
	public int getIsSend() {
		return isSend;
	}
	public long getLastModified() {
		return lastModified;
	}
	public String getPackageName() {
		return packageName;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public String getUserId() {
		return userId;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setCompeleteSize(long compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setIsSend(int isSend) {
		this.isSend = isSend;
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	/**
	 * Prints every field, including userId, so any log of this string carries that value.
	 */
	@Override
	public String toString() {
		return "DownloadInfo [appName=" + appName + ", packageName="
				+ packageName + ", versionCode=" + versionCode
				+ ", versionName=" + versionName + ", downloadUrl="
				+ downloadUrl + ", totalSize=" + totalSize
				+ ", compeleteSize=" + compeleteSize + ", lastModified="
				+ lastModified + ", userId=" + userId + ", isSend=" + isSend
				+ "]";
	}
	
	
}
