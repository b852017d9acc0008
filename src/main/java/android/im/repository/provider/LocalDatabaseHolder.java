package android.im.repository.provider;

import android.content.Context;

import com.github.a.a.c_2;

public class LocalDatabaseHolder {

    private static LocalDatabaseHolder instance;
    private c_2.a_2 database;

    private LocalDatabaseHolder(Context context) {
        database = c_2.b();
    }

    public c_2.a_2 getDatabase() {
        return database;
    }

    /**
     * The first call creates the holder and its database. Every later call returns that same
     * holder, whatever context it passes.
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
