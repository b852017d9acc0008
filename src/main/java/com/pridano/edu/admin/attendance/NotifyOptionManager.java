/*
 * Process-wide singleton holding two notification options, types 0 and 1, labelled from string
 * resources. Both options are filled in when the instance is constructed.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification Option Management
 */
public class NotifyOptionManager {

    private static volatile NotifyOptionManager instance = null;

    private final SparseArrayCompat<NotifyOption> options = new SparseArrayCompat<>();

    private Context context;

    private NotifyOptionManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The map is empty on construction, so clear does nothing here; loadOptions then puts both
        // entries.
        clear();
        loadOptions();
    }

    private synchronized void loadOptions() {
        if (options.size() == 0) {
            options.put(0, new NotifyOption(0, context.getString(R.string.notify_alias_received)));
            options.put(1, new NotifyOption(1, context.getString(R.string.notify_alias_send)));
        }
    }
    
    /**
     * Unknown types fall back to option 0, so getOption(5) returns the type-0 option.
     */
    public NotifyOption getOption(int notifyType) {
        // After the constructor the map is non-empty, so this call returns at once.
        loadOptions();

        NotifyOption option = options.get(notifyType);
        if (option == null) {
            return options.get(0);
        }

        return option;
    }

    /**
     * Builds a new list on each call, always type 0 then type 1. Callers may change this list
     * without affecting the manager, though the option objects inside are shared.
     */
    public List<NotifyOption> getAllOptions() {
        List<NotifyOption> allNotifyOptions = new ArrayList<>();
        allNotifyOptions.add(getOption(0));
        allNotifyOptions.add(getOption(1));
        return allNotifyOptions;
    }

    private void clear() {
        if (!options.isEmpty()) {
            options.clear();
        }
    }

    public static synchronized NotifyOptionManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyOptionManager(context);
        }
        return instance;
    }
}
