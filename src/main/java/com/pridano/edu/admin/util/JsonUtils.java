package com.pridano.edu.admin.util;

import com.b.a.t;

import java.lang.reflect.Type;

/**
 * Both methods swallow failures and return null, so callers must treat null as "could not
 * convert".
 */
public class JsonUtils {

    private static final com.b.a.f gson = new com.b.a.g().a();

    /**
     * Null is returned when the parse call throws t.
     */
    public static <T> T fromJson(String json, Type type) {
        T result = null;
        try {
            result = gson.a(json, type);
        } catch (t e) {
            // Do nothing.
        }
        return result;
    }

    /**
     * Null is returned on any exception while serializing.
     */
    public static String toJson(Object object) {
        String result = null;
        try {
            result = gson.b(object);
        } catch (Exception e) {
            // Do nothing.
        }
        return result;
    }

}
