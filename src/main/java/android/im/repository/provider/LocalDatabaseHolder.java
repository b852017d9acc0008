/*
 * Holds one lazily created Pinyin.Config, made by Pinyin.newConfig and shared by every caller;
 * ContactSorter passes it to Pinyin.init before converting names.
 */
package android.im.repository.provider;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;

public class LocalDatabaseHolder {

    private static LocalDatabaseHolder instance;
    private Pinyin.Config database;

    private LocalDatabaseHolder(Context context) {
        database = Pinyin.newConfig();
    }

    public Pinyin.Config getDatabase() {
        return database;
    }

    /**
     * Creation happens under the class lock, so concurrent first calls build a single holder.
     */
    public static synchronized LocalDatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDatabaseHolder.class) {
                if (instance == null) {
                    instance = new LocalDatabaseHolder(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
