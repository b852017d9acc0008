/*
 * Keeps callbacks under string keys in one lazily created shared instance; flushAll calls
 * onComplete on every stored callback and then empties the map, so each callback is completed at
 * most once per registration.
 */
package android.social.sina.callback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CallbackRegistry {
    private Map<String, BaseCallback> callbacks = new HashMap<String, BaseCallback>();
    private static CallbackRegistry instance;

    public void register(String key, BaseCallback callback) {
        // Registering again under the same key replaces the earlier callback, so only the latest
        // one will get onComplete.
        callbacks.put(key, callback);
    }

    public void flushAll() {
        Set<Map.Entry<String, BaseCallback>> entrySet = callbacks.entrySet();
        for (Map.Entry<String, BaseCallback> entry : entrySet) {
            entry.getValue().onComplete();
        }
        callbacks.clear();
    }

    public BaseCallback get(String pkgName) {
        // Returns null when nothing is registered under the key.
        return callbacks.get(pkgName);
    }

    public static CallbackRegistry getInstance() {
        if(instance == null) {
            instance = new CallbackRegistry();
        }
        return instance;
    }
}
