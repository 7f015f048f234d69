/*
 * Holds an update check result: the latest version, whether the update is forced, and the update
 * link, filled from JSON by the string constructor.
 */
package com.beldelin.platform.android;

import org.json.JSONObject;

public class BeldelinVersionEntity {
	private String lastVersion = "";
	private boolean forceUpdate = false;
	private String updateUrl = "";
	
	public BeldelinVersionEntity() {}
	
	/**
	 * The setters run only after all three reads succeed, so bad input or a missing key is logged
	 * and leaves every field at its default.
	 */
	public BeldelinVersionEntity(String result) {
		try {
			JSONObject object = BeldelinUtil.parseJson(result);
			String lastVersion = object.getString("last_version");
			boolean forceUpdate = object.getBoolean("force_update");
			String updateUrl = object.getString("update_url");
			setLastVersion(lastVersion);
			setForceUpdate(forceUpdate);
			setUpdateUrl(updateUrl);
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinVersionEntity", ":Parse Json error:" + e.getMessage());
		}
	}
	
	public boolean getForceUpdate() {
		return forceUpdate;
	}
	
	public String getLastVersion() {
		return lastVersion;
	}
	
	public String getUpdateUrl() {
		return updateUrl;
	}
	
	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	
	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}
	
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	
}
