/*
 * Stand-in for the private com.dashen.utils helper library, which no registry serves: plain Gson,
 * so null fields are left out of the JSON.
 */
package com.dashen.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
