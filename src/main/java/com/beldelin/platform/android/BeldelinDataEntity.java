package com.beldelin.platform.android;

import org.json.JSONObject;

/**
 * A server reply {"retcode":int,"retmsg":string,"data":...}; data is kept as JSON text.
 */
public class BeldelinDataEntity {
	private int retCode = -1;
	private String retMsg = "";
	private String data = "";

	/**
	 * A parse error sets retMsg to "Error data". retCode stays -1 unless only retmsg was missing,
	 * in which case the parsed retcode is kept.
	 */
	public BeldelinDataEntity(String jsonStr) {
		try {
			JSONObject json = BeldelinUtil.parseJson(jsonStr);
			retCode = json.getInt("retcode");
			retMsg = json.getString("retmsg");
			// A missing data field gives "".
			data = json.optString("data");
		} catch (Exception e) {
			retMsg = "Error data";
			BeldelinUtil.logd(BeldelinDataEntity.class.getName(), ":Parse Json error:" + e.getMessage());
		}
	}

	public int getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getData() {
		return data;
	}
}
