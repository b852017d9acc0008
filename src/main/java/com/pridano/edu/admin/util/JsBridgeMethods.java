/*
 * Tells the web page which bridge methods the native side supports. A fixed list of names is
 * filled in the constructor, and encodeMethodMap turns a comma-separated query into a JSON object
 * that maps each requested name to true or false.
 */
package com.pridano.edu.admin.util;

import android.network.http.NetworkJsonEncoder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView 可调用的法名列表
 */
public class JsBridgeMethods {
    /**
     * Fixed after construction; only exact, case-sensitive names match.
     */
    private List<String> methodNames = new ArrayList<>();

    private JsBridgeMethods() {
        methodNames.add("refreshWebView");
        methodNames.add("showToast");
        methodNames.add("closeWindow");
        methodNames.add("route");
        methodNames.add("startGallery");
        methodNames.add("chooseTeacher");
        methodNames.add("chooseStudent");
        methodNames.add("resultRefresh");
        methodNames.add("addZone");
        methodNames.add("share");
        methodNames.add("forResult");
        methodNames.add("postRefreshIndexMessageUI");
        methodNames.add("startPage");
        methodNames.add("setUserValues");
        methodNames.add("getUserValues");
        methodNames.add("showPictureDialog");
        methodNames.add("inflateMenu");
        methodNames.add("inflateCustomMenu");
    }

    /**
     * Each call builds a new instance with its own list.
     */
    public static JsBridgeMethods create() {
        return new JsBridgeMethods();
    }

    /**
     * 是否存在此法
     *
     * @param method 名字
     * @return bool
     */
    private boolean isKnownMethod(String method) {
        boolean exist = true;
        // The result is the last comparison made: the loop stops with true at the first match, and
        // after every name fails it holds false. A null method never equals a name.
        for (int i = 0, length = methodNames.size(); i < length; i++) {
            exist = TextUtils.equals(method, methodNames.get(i));
            if (exist) {
                break;
            }
        }
        return exist;
    }

    /**
     * 把逗号分隔的法名映射为是否支持，并编码成 JSON
     */
    public String encodeMethodMap(String str) {
        Map<String, Boolean> map = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            // Pieces are not trimmed, so for "showToast, share" the second piece is " share" and
            // maps to false; empty pieces, such as the middle of "a,,b", are skipped.
            String[] strs = str.split(",");
            if (strs.length > 0) {
                for (String s : strs) {
                    if (!TextUtils.isEmpty(s)) {
                        // A name asked for twice is put twice with the same value, so the map
                        // holds it once; for "showToast,foo" the result has showToast true and foo
                        // false.
                        map.put(s, isKnownMethod(s));
                    }
                }
            }

        }
        // A null or empty query encodes an empty map.
        return NetworkJsonEncoder.toJson(map);
    }
}
