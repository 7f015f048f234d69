package com.beldelin.platform.android.tstorev13;

/**
 * Builds "k=v&k=v" request text; a null value leaves its key out.
 */
public class ParamsBuilder {

    private final StringBuilder params = new StringBuilder();

    public void put(String key, String value) {
        if (value != null) {
            // The separator goes in only after something is written, so put("a","1") then
            // put("b","2") gives "a=1&b=2".
            params.append(params.length() == 0 ? "" : "&").append(key).append('=').append(value);
        }
    }

    public String build() {
        return params.toString();
    }
}
