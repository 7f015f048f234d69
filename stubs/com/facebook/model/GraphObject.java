// Stand-in for the Facebook SDK 3's GraphObject (not the real SDK).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	JSONObject getInnerJSONObject();
}
