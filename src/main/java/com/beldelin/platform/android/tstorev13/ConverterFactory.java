/*
 * Builds one shared converter per type key in the static block and hands them out by key.
 * getConverter with no argument returns the Gson converter.
 */
package com.beldelin.platform.android.tstorev13;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConverterFactory {
    public static final String GSON = "gson";
    public static final String JSON_SIMPLE = "json";

    private static final Map<String, Converter> converters;

    static {
        Map<String, Converter> tmp = new HashMap<String, Converter>();
        tmp.put(GSON, new GsonConverter());
        tmp.put(JSON_SIMPLE, new JsonConverter());
        // Wrapped so that callers cannot add or replace converters.
        converters = Collections.unmodifiableMap(tmp);
    }

    public static Converter getConverter() {
        return getConverter(GSON);
    }

    public static Converter getConverter(String type) {
        // An unknown key returns null.
        return converters.get(type);
    }
}
