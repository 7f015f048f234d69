// Stand-in for the Facebook SDK 3's Response (not the real SDK): no error, and a graph object
// holding an empty result list {"data":[]}.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class Response {
	public Object getError() {
		return null;
	}

	public GraphObject getGraphObject() {
		return new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return new JSONObject(Collections.singletonMap("data", new JSONArray()));
			}
		};
	}
}
