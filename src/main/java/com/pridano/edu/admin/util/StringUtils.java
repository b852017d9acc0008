/*
 * Compares strings while treating null and the empty string as the same value.
 */
package com.pridano.edu.admin.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * So (null, "") gives true, while ("a", null) gives false.
     */
    public static boolean equalsOrBothEmpty(String source, String target) {
        return (TextUtils.isEmpty(source) && TextUtils.isEmpty(target)) ||
                (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(target) && TextUtils.equals(source, target));
    }
}
