/*
 * All methods share one default Gson instance. convert() round-trips an already parsed object,
 * such as a Map, through a JSON tree into a typed object, and Callback is the result interface for
 * local tasks in RequestCallbacks.
 */
package android.network.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON 编解码工具，与网络层使用同一套 Gson 规则.
 */
public final class NetworkJsonEncoder {

    private static final Gson GSON = new GsonBuilder().create();

    private NetworkJsonEncoder() {
    }

    /**
     * 解析 JSON 字符串，type 可以是泛型类型(TypeToken#getType()).
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * 转成 JSON 字符串
     */
    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * 把已解析的对象(如 Map、List)转成指定类型.
     */
    public static <T> T convert(Object src, Class<T> clazz) {
        // A null source returns null without calling Gson.
        if (src == null) {
            return null;
        }
        // Example: a Map holding name="a" becomes an instance of clazz whose name field is "a".
        return GSON.fromJson(GSON.toJsonTree(src), clazz);
    }

    /**
     * 本地任务的结果回调.
     */
    public interface Callback<T> {

        void onSuccess(T result);

        void onFailure(Throwable throwable);
    }
}
