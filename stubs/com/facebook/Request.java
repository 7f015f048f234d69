// Stand-in for the Facebook SDK 3's Request (not the real SDK): no query leaves the machine; the
// callback at once gets a Response for the signed-in account, who has no friends here unless a
// test's own call named them in friends; a query with strpos(lower(name),"prefix") = 0 keeps
// those whose lowercased name starts with the prefix, as FQL does.
package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	/** Set only by a test's own call: the names of the signed-in account's friends. */
	public static final List<String> friends = new ArrayList<String>();
	private final Bundle parameters;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.parameters = parameters;
		this.callback = callback;
	}

	/**
	 * Calls back before returning, unlike the SDK, which calls back after the network request.
	 */
	public void executeAsync() {
		Matcher prefix = Pattern.compile("strpos\\(lower\\(name\\),\"(.*)\"\\) = 0").matcher(parameters.getString("q", ""));
		boolean filtered = prefix.find();
		JSONArray data = new JSONArray();
		for (String name : friends)
			if (!filtered || name.toLowerCase().startsWith(prefix.group(1)))
				data.put(new JSONObject(Collections.singletonMap("name", name)));
		callback.onCompleted(new Response(data));
	}
}
