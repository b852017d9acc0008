/*
 * Section with an ID, a title, a collapse flag and a list of items. Each Item reports whether its
 * url begins with the KEY_HTTP prefix.
 */
package android.edu.admin.business.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 校园事务接口返回
 */
public class SchoolAffair implements Serializable {
    public static final String KEY_HTTP = "staradmin://app";
    public String id;
    public String title;
    public List<Item> items;
    public boolean isCollapse;

    public static class Item implements Serializable {
        public String title;
        public String url;
        public String image;

        public boolean isNative() {
            return !TextUtils.isEmpty(url) && url.startsWith(KEY_HTTP);
        }
    }
}
