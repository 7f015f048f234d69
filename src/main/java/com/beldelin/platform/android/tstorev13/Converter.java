package com.beldelin.platform.android.tstorev13;

public interface Converter {
    /**
     * JsonConverter returns null for a body that does not parse.
     */
    Response fromJson(String response);
}
