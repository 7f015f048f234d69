/*
 * Parses a response string into Response with one shared Gson instance.
 */
package com.beldelin.platform.android.tstorev13;

import com.google.gson.Gson;

public class GsonConverter implements Converter {

    private final Gson gson = new Gson();

    @Override
    public Response fromJson(String response) {
        return gson.fromJson(response, Response.class);
    }
}
