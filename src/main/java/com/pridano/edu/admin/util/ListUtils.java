/*
 * Null-tolerant list checks that treat a null list as empty, so sizeOf(null) is 0 and
 * isNotEmpty(null) is false.
 */
package com.pridano.edu.admin.util;

import java.util.List;

public class ListUtils {

    public static <T> boolean isNullOrEmpty(final List<T> items) {
        return items == null || items.isEmpty();
    }

    public static <T> boolean isNotEmpty(final List<T> items) {
        return !isNullOrEmpty(items);
    }

    public static <T> int sizeOf(final List<T> items) {
        return items == null ? 0 : items.size();
    }

}
