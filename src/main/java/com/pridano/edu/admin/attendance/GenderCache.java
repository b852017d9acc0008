/*
 * Lazily builds one shared lookup from gender code to GenderItem, reading an avatar resource id,
 * an alias, an icon resource id and a code from each style resource in the genders array. One
 * instance exists per process. getGender loads the map on its first call and falls back to the
 * code 0 entry when the requested code is absent.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class GenderCache {
    private Context context;

    private final SparseArrayCompat<GenderItem> genders;

    private GenderCache(Context context) {
        this.genders = new SparseArrayCompat<>();
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Loads only while the map is empty. Items are keyed by gender code, which is 0 when the style
     * omits it, and a later item with the same code replaces an earlier one.
     */
    private synchronized void loadGenders() {
        if (this.genders.size() == 0) {
            TypedArray genderList = this.context.getResources().obtainTypedArray(R.array.genders);
            for (int i = 0; i < genderList.length(); ++i) {
                int itemResId = genderList.getResourceId(i, 0);
                TypedArray genderItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.Gender);
                final GenderItem gender = new GenderItem();
                for (int j = 0; j < genderItem.getIndexCount(); ++j) {
                    int attr = genderItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.Gender_genderAvatar:
                            // genderId receives the avatar attribute's resource id, or 0 if it
                            // cannot be resolved.
                            gender.setGenderId(genderItem.getResourceId(attr, 0));
                            break;
                        case R.styleable.Gender_genderAlias:
                            gender.setAlias(genderItem.getText(attr));
                            break;
                        case R.styleable.Gender_genderIcon:
                            gender.setGenderIconResId(genderItem.getResourceId(attr, 0));
                            break;
                        case R.styleable.Gender_genderType:
                            gender.setGender(genderItem.getInt(attr, 0));
                            break;
                    }
                }
                this.genders.put(gender.getGender(), gender);
                genderItem.recycle();
            }
            genderList.recycle();
        }
    }

    public GenderItem getGender(int genderId){
        loadGenders();
        final GenderItem gender = this.genders.get(genderId);
        // For example, with codes 0 and 1 defined, getGender(2) returns the code 0 item; if there
        // is no code 0 item, it returns null.
        return (null == gender ? this.genders.get(0) : gender);
    }

    private static volatile GenderCache instance = null;
    /**
     * Synchronized lazy creation keeps the first caller's context for the life of the process.
     */
    public static synchronized GenderCache getInstance(Context context) {
        if (null == instance) {
            instance = new GenderCache(context);
        }
        return instance;
    }
}
