/*
 * Lazily builds a shared map of roster entries keyed by roster type from the rosters resource
 * array, reading alias, icon, colors and type from each style's Roster attributes. getRoster loads
 * on first use and falls back to the type-0 entry. getDisplayRosters returns the entries for types
 * 0, 1 and 4 in that order, each resolved through getRoster.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class RosterCache {
    private Context context;
    private final SparseArrayCompat<RosterItem> rosters = new SparseArrayCompat<>();
    private static volatile RosterCache instance;
    private RosterCache(Context context){
        // Prefers the application context so the singleton holds that rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadRosters(){
        // Parses only while the map is empty; the method is synchronized so concurrent first calls
        // load once.
        if(rosters.size() == 0){
            final TypedArray ta = context.getResources().obtainTypedArray(R.array.rosters);
            for(int i=0;i<ta.length();i++){
                final int id = ta.getResourceId(i, 0);
                final TypedArray tmp = context.obtainStyledAttributes(id, StyleableAttrs.Roster);
                final RosterItem item = new RosterItem();
                for(int j=0;j<tmp.getIndexCount();j++){
                    final int attr = tmp.getIndex(j);
                    switch (attr){
                        case R.styleable.Roster_rosterAlias:
                            item.setAlias(tmp.getText(attr));
                            break;
                        case R.styleable.Roster_rosterIcon:
                            item.setIconRes(tmp.getResourceId(attr, 0));
                            break;
                        case R.styleable.Roster_rosterColors:
                            item.setColors(tmp.getColorStateList(attr));
                            break;
                        case R.styleable.Roster_rosterType:
                            // Entries without a type attribute default to 0 and take the fallback
                            // key, replacing any earlier type-0 entry.
                            item.setRosterType(tmp.getInt(attr, 0));
                            break;
                        // Attributes not handled above are skipped.
                        default:
                    }
                }

                rosters.put(item.getRosterType(), item);
                tmp.recycle();
            }

            ta.recycle();
        }
    }

    public RosterItem getRoster(int roster){
        loadRosters();
        RosterItem item = rosters.get(roster);
        // For example, with types 0, 1 and 4 loaded, type 2 returns the type-0 item. The result is
        // null only if type 0 is missing.
        return item == null ? rosters.get(0) : item;
    }

    public List<RosterItem> getDisplayRosters(){
        final List<RosterItem> list = new ArrayList<>();
        list.add(getRoster(0));
        list.add(getRoster(1));
        // Types 2 and 3 are skipped. If type 4 is absent from resources, the list holds the type-0
        // entry twice.
        list.add(getRoster(4));
        return list;
    }

    /**
     * Synchronized lazy creation; the first caller's context is kept.
     */
    public static synchronized RosterCache getInstance(Context context){
        if(instance == null)
            instance = new RosterCache(context);

        return instance;
    }
}
