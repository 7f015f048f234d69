// Stand-in for the Facebook SDK 3's Response (not the real SDK): no error, and a graph object
// holding the result list that Request made, {"data":[...]}.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

public class Response {
	private final JSONArray data;

	Response(JSONArray data) {
		this.data = data;
	}

	public Object getError() {
		return null;
	}

	public GraphObject getGraphObject() {
		return new GraphObject() {
			public JSONObject getInnerJSONObject() {
				return new JSONObject(Collections.singletonMap("data", data));
			}
		};
	}
}
