/*
 * Keeps a process-wide map from reservation type to TypedColor, filled from the reservations
 * resource array the first time getStyle runs. Each element's Review attributes give a type and a
 * color state list. Unknown types fall back to the type-0 entry.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class ReservationCache {
    private Context context;
    private SparseArrayCompat<TypedColor> styles = new SparseArrayCompat<>();
    private static volatile ReservationCache instance;
    private ReservationCache(Context context) {
        // Prefers the application context so the singleton holds that rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadStyles(){
        // Loads only while the map is empty; being synchronized, the method cannot be parsing
        // twice at once.
        if(styles.size() == 0){
            TypedArray ta = context.getResources().obtainTypedArray(R.array.reservations);
            for(int i = 0;i<ta.length();i++){
                final int id = ta.getResourceId(i, 0);
                TypedArray typedArray = context.obtainStyledAttributes(id, StyleableAttrs.Review);
                TypedColor typedColor = new TypedColor();
                for(int j = 0;j<typedArray.getIndexCount();j++){
                    final int attr = typedArray.getIndex(j);
                    switch (attr){
                        case R.styleable.Review_reviewColor:
                            typedColor.setColor(typedArray.getColorStateList(attr));
                            break;
                        case R.styleable.Review_reviewType:
                            // A style without a type attribute is stored under key -1, which the
                            // type-0 fallback does not use. When two styles share a type, the
                            // later one wins.
                            typedColor.setType(typedArray.getInt(attr, -1));
                            break;
                    }
                }
                styles.put(typedColor.getType(), typedColor);

                typedArray.recycle();
            }

            ta.recycle();
        }
    }

    public TypedColor getStyle(int type){
        loadStyles();

        TypedColor typedColor = styles.get(type);
        // For example, asking for type 9 with only 0 to 2 loaded returns the type-0 color. The
        // result is null when no type-0 entry exists.
        return typedColor == null ? styles.get(0) : typedColor;
    }

    /**
     * Creates the instance on the first call using that caller's context; later arguments are
     * ignored.
     */
    public static ReservationCache getInstance(Context context){
        if(instance == null)
            instance = new ReservationCache(context);

        return instance;
    }
}
