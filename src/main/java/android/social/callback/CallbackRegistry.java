/*
 * A process-wide map from string keys to cancellable callbacks. A share handler registers under a
 * key, and the share activity looks it up with the same key. cancelAll cancels every entry and
 * then empties the map.
 */
package android.social.callback;

import java.util.HashMap;
import java.util.Map;

/**
注册所有相关的ShareCancellable，用于给Activity调用
*/

public class CallbackRegistry {
    private Map<String,ShareCancellable> callbacks = new HashMap<>();

    private static CallbackRegistry instance;

    public void register(String key,ShareCancellable callback){
        // Registering again with the same key replaces the earlier callback.
        callbacks.put(key,callback);
    }

    public void cancelAll(){
        for (Map.Entry<String,ShareCancellable> cancellable : callbacks.entrySet()){
            cancellable.getValue().cancel();
        }

        callbacks.clear();
    }


    public ShareCancellable getCallback(String key){
        return callbacks.get(key);
    }


    /**
     * The instance is created lazily, with no locking.
     */
    public static CallbackRegistry getInstance(){
        if (instance == null){
            instance = new CallbackRegistry();
        }

        return instance;
    }
}
