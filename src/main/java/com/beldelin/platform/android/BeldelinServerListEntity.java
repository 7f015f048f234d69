/*
 * Holds one server's listing as strings plus an initialisation flag, and turns a JSON reply into a
 * list of such entries. parse is an instance method that neither reads nor changes its own
 * instance. It builds a new entity for each element of the servers array and copies fifteen fields
 * through the setters. Fields start as empty strings, false and "0", so an entity built directly
 * keeps those values until set.
 */
package com.beldelin.platform.android;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeldelinServerListEntity {
	private String id = "";
	private String productId = "";
	private String regionId = "";
	private String runningStatus = "";
	private String onlineStatus = "";
	private String activitiesStatus = "";
	private String serverName = "";
	private String serverHost = "";
	private String serverPort = "";
	private String serverDate = "";
	private String serverStatus = "";
	private String serverUrl = "";
	private String mjCheckServer = "";
	private boolean inited = false;
	/**
	 * A string rather than a number; parse copies the text found under the lower-case key
	 * initedtime.
	 */
	private String initedTime = "0";
	
	public String getActivitiesStatus() {
		return activitiesStatus;
	}
	
	public String getId() {
		return id;
	}
	
	public boolean getInited() {
		return inited;
	}
	
	public String getInitedTime() {
		return initedTime;
	}
	
	public String getMjCheckServer() {
		return mjCheckServer;
	}
	
	public String getOnlineStatus() {
		return onlineStatus;
	}
	
	public String getProductId() {
		return productId;
	}
	
	public String getRegionId() {
		return regionId;
	}
	
	public String getRunningStatus() {
		return runningStatus;
	}
	
	public String getServerDate() {
		return serverDate;
	}
	
	public String getServerHost() {
		return serverHost;
	}
	
	public String getServerName() {
		return serverName;
	}
	
	public String getServerPort() {
		return serverPort;
	}
	
	public String getServerStatus() {
		return serverStatus;
	}
	
	public String getServerUrl() {
		return serverUrl;
	}
	
	/**
	 * Expects an object whose servers member holds objects, each with every key read below. A
	 * missing key, a wrong type or unparsable input throws and is only logged, so the list keeps
	 * just the entries read before the failure. For example, if the second element lacks
	 * serverUrl, a one-element list is returned. If parseJson yields null, the null dereference is
	 * caught the same way and an empty list comes back.
	 */
	public ArrayList<BeldelinServerListEntity> parse(String json) {
		ArrayList<BeldelinServerListEntity> result = new ArrayList<BeldelinServerListEntity>();
		try {
			JSONObject object = BeldelinUtil.parseJson(json);
			// The member is read back as text and then reparsed into an array.
			json = object.getString("servers");
			JSONArray servers = new JSONArray(json);
			int length = servers.length();
			for (int i = 0; i < length; i++) {
				// Each element is turned into text and parsed again instead of being used
				// directly.
				object = BeldelinUtil.parseJson(servers.getJSONObject(i).toString());
				String server_id					 = object.getString("id");
				String server_productId				 = object.getString("productId");
				String server_regionId				 = object.getString("regionId");
				String server_runningStatus			 = object.getString("runningStatus");
				String server_onlineStatus			 = object.getString("onlineStatus");
				String server_activitiesStatus		 = object.getString("activitiesStatus");
				String server_serverName			 = object.getString("serverName");
				String server_serverHost			 = object.getString("serverHost");
				String server_serverPort				 = object.getString("serverPort");
				String server_serverDate				 = object.getString("serverDate");
				String server_serverStatus			 = object.getString("serverStatus");
				String server_serverUrl				 = object.getString("serverUrl");
				String server_mjCheckServer			 = object.getString("mjCheckServer");
				// Unlike the camel-case keys above, the time key is all lower case.
				boolean server_inited					 = object.getBoolean("inited");
				String server_initedTime				 = object.getString("initedtime");
				BeldelinServerListEntity entity = new BeldelinServerListEntity();
				entity.setId(server_id);
				entity.setProductId(server_productId);
				entity.setRegionId(server_regionId);
				entity.setRunningStatus(server_runningStatus);
				entity.setOnlineStatus(server_onlineStatus);
				entity.setActivitiesStatus(server_activitiesStatus);
				entity.setServerName(server_serverName);
				entity.setServerHost(server_serverHost);
				entity.setServerPort(server_serverPort);
				entity.setServerDate(server_serverDate);
				entity.setServerStatus(server_serverStatus);
				entity.setServerUrl(server_serverUrl);
				entity.setMjCheckServer(server_mjCheckServer);
				entity.setInited(server_inited);
				entity.setInitedTime(server_initedTime);
				result.add(entity);
			}
		} catch (Exception e) {
			BeldelinUtil.logd("com.beldelin.platform.android.BeldelinServerListEntity", ":Parse Json error:" + e.getMessage());
		}
		return result;
	}
	
	public void setActivitiesStatus(String activitiesStatus) {
		this.activitiesStatus = activitiesStatus;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setInited(boolean inited) {
		this.inited = inited;
	}
	
	public void setInitedTime(String initedTime) {
		this.initedTime = initedTime;
	}
	
	public void setMjCheckServer(String mjCheckServer) {
		this.mjCheckServer = mjCheckServer;
	}
	
	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	
	public void setRunningStatus(String runningStatus) {
		this.runningStatus = runningStatus;
	}
	
	public void setServerDate(String serverDate) {
		this.serverDate = serverDate;
	}
	
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}
	
	public void setServerStatus(String serverStatus) {
		this.serverStatus = serverStatus;
	}
	
	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
	
}
