/*
 * Shortens strings to a maximum number of characters, with fixed helpers for 100 and 200.
 */
package android.social;

import android.text.TextUtils;

public class TextLimiter {
    public static String  truncateTo100(String s){
        return truncate(s,100);
    }
    public static String truncateTo200(String s){
        return truncate(s,200);
    }

    public static String truncate(String s,int length){
        String r = s;
        // Null or empty input is returned unchanged; a 150-character string with length 100 keeps
        // its first 100 characters.
        if (!TextUtils.isEmpty(s) && s.length()>length){
            r = s.substring(0,length);
        }
        return r;
    }
}
