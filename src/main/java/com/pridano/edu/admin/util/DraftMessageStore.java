/*
 * Keeps the signed-in user's message drafts as an in-memory list mirrored to a per-user DiskCache
 * entry. The constructor reads the cached JSON once. Every save or delete edits the list and then
 * rewrites the whole list as JSON under the same key. Drafts are identified by draftTime, and
 * getInstance swaps in a fresh store when the session's user id no longer matches the one the
 * store was built for.
 */
package com.pridano.edu.admin.util;

import android.content.Context;
import android.edu.admin.business.domain.messaging.DraftMessaging;
import android.edu.admin.sso.SessionStore;

import com.pridano.edu.admin.cache.DiskCache;

import java.util.ArrayList;
import java.util.List;

public class DraftMessageStore {

    private DiskCache cache;

    /**
     * saveDraft keeps the newest draft at index 0.
     */
    private List<DraftMessaging> list;

    private volatile static DraftMessageStore instance;

    /**
     * Remembered so that getInstance can compare it with the name built from the current session.
     */
    private String cacheName;

    private DraftMessageStore(Context context) {
        Context appContext = appContextOf(context);
        cacheName = buildCacheName(appContext);
        cache = openDraftCache(appContext);
        list = loadDrafts();
    }

    public void saveDraft(DraftMessaging messaging) {
        if (messaging != null) {
            remove(messaging.draftTime);
            // Removing any entry with the same draftTime first turns a save into an update: the
            // edited draft moves to the front instead of appearing twice.
            list.add(0, messaging);
            persist();
        }
    }

    public void deleteDraft(DraftMessaging messaging) {
        if (messaging != null) {
            deleteDraftByTime(messaging.draftTime);
        }
    }

    public void deleteDraftByTime(long time) {
        remove(time);
        persist();
    }

    public DraftMessaging findDraft(long time) {
        // A time of 0 never matches and returns null.
        if (time != 0) {
            for (DraftMessaging row : list) {
                if (row.draftTime == time) {
                    return row;
                }
            }
        }
        return null;
    }

    private void remove(long time) {
        final int count = list.size();
        // Only the first entry with that time is removed; breaking at once also stops the loop
        // from reading past the end after remove shrinks the list.
        for (int c = 0; c < count; c++) {
            DraftMessaging row = list.get(c);
            if (row.draftTime == time) {
                list.remove(c);
                break;
            }
        }
    }

    private void persist() {
        // The whole list is serialized and rewritten on every change, so each save or delete
        // writes all drafts.
        putCachedString("message", JsonUtils.toJson(list));
    }

    private DiskCache openDraftCache(Context context) {
        return DiskCache.open(context, buildCacheName(context));
    }

    private String buildCacheName(Context context) {
        // The cache name is fixed by the user id seen when this store is created.
        return SessionStore.getUserId(context) + "_messaging_draft";
    }

    private List<DraftMessaging> loadDrafts() {
        List<DraftMessaging> list = JsonUtils.fromJson(getCachedString("message"), new com.google.gson.reflect.TypeToken<List<DraftMessaging>>() {}.getType());
        // A missing or unparsable entry makes fromJson return null, which becomes an empty list so
        // that later adds never hit null.
        return list == null ? new ArrayList<DraftMessaging>() : list;
    }

    private String getCachedString(String key) {
        return cache.getAsString(key);
    }

    private void putCachedString(String key, String string) {
        cache.put(key, string);
    }

    public List<DraftMessaging> getDrafts() {
        // Returns the live list, not a copy; changes callers make to it reach the cache only when
        // a later save or delete calls persist.
        return list;
    }

    private static Context appContextOf(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private boolean isForCurrentUser(Context context) {
        // True when the store was built for the user id the session reports now; a changed id
        // makes getInstance build a new store.
        return cacheName.equals(buildCacheName(appContextOf(context)));
    }

    /**
     * Double-checked locking on a volatile field; the store is recreated when the user id changes.
     */
    public static DraftMessageStore getInstance(Context context) {
        // The outer check skips locking on the common path; the repeat inside the lock stops two
        // threads from both building a store.
        if (instance == null || !instance.isForCurrentUser(context)) {
            synchronized (DraftMessageStore.class) {
                if (instance == null || !instance.isForCurrentUser(context)) {
                    instance = new DraftMessageStore(context);
                }
            }
        }
        return instance;
    }

}
