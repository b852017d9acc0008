/*
 * Wraps one shared Gson instance so that parsing or writing JSON returns null on failure instead
 * of throwing.
 */
package com.pridano.edu.admin.util;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();

    public static <T> T fromJson(String json, Type type) {
        T result = null;
        try {
            // Only syntax errors are swallowed; other Gson exceptions still reach the caller, and
            // a null json string yields null.
            result = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Do nothing.
        }
        return result;
    }

    public static String toJson(Object object) {
        String result = null;
        try {
            // Any exception while writing leaves the result null.
            result = gson.toJson(object);
        } catch (Exception e) {
            // Do nothing.
        }
        return result;
    }

}
