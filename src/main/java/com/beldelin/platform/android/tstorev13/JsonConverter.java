package com.beldelin.platform.android.tstorev13;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON body into a Response with org.json; a body that does not parse gives null.
 */
public class JsonConverter implements Converter {

    @Override
    public Response fromJson(String response) {
        try {
            // A body without a "result" object also throws, and the method returns null.
            JSONObject json = new JSONObject(response).getJSONObject("result");
            Response r = new Response();
            r.result = new Response.Result();
            // Missing fields do not fail the conversion, because optString fills them with an
            // empty string.
            r.result.code = json.optString("code");
            r.result.receipt = json.optString("receipt");
            r.result.txid = json.optString("txid");
            return r;
        } catch (JSONException e) {
            return null;
        }
    }
}
