/*
 * Lazily builds a shared map of situation entries keyed by situation type from the situation_list
 * resource array, reading an icon, a color state list and a type from each style's Situation
 * attributes. getSituation loads on first use and falls back to the type-1 entry for unknown
 * types.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class SituationCache {
    private Context context;
    private static volatile SituationCache instance;
    private final SparseArrayCompat<SituationItem> situations = new SparseArrayCompat<>();
    private SituationCache(Context context){
        // Prefers the application context so the singleton holds that rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized lazy creation; later calls ignore their context argument.
     */
    public static synchronized SituationCache getInstance(Context context){
        if(instance == null)
            instance = new SituationCache(context);

        return instance;
    }

    public SituationItem getSituation(int type){
        loadSituations();

        SituationItem situationItem = situations.get(type);

        // Type 1 is also the default type used while parsing, so an entry without a type attribute
        // becomes the fallback. For example, type 5 with only 1 and 2 loaded returns the type-1
        // item.
        return situationItem == null ? situations.get(1) : situationItem;
    }

    private synchronized void loadSituations(){
        // Loads only while the map is empty, inside a synchronized method, so concurrent first
        // lookups parse once.
        if(situations.size() == 0){
            TypedArray typedArray = context.getResources().obtainTypedArray(R.array.situation_list);

            for(int i=0;i<typedArray.length();i++){
                int id = typedArray.getResourceId(i, 0);
                SituationItem situationItem = new SituationItem();
                TypedArray tmp = context.obtainStyledAttributes(id, StyleableAttrs.Situation);

                for(int j=0;j<tmp.length();j++){
                    int attr = tmp.getIndex(j);
                    switch (attr){
                        case R.styleable.Situation_situationIcon:
                            situationItem.setIconRes(tmp.getResourceId(attr, 0));
                            break;
                        case R.styleable.Situation_situationColors:
                            situationItem.setColors(tmp.getColorStateList(attr));
                            break;
                        case R.styleable.Situation_situationType:
                            // A missing type attribute gives 1, the fallback key.
                            situationItem.setSituationType(tmp.getInt(attr, 1));
                            break;
                    }
                }

                // When two styles share a type, the later one replaces the earlier.
                situations.put(situationItem.getSituationType(), situationItem);

                tmp.recycle();
            }
            typedArray.recycle();
        }

    }
}
