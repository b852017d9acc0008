/*
 * Lazily reads the styles listed in R.array.replenishsigns against StyleableAttrs.ReplenishSign
 * into ReplenishSign objects. It keeps them in a singleton map keyed by their type. The first
 * getReplenishSign call performs the load. Lookups for an unknown type return the type-0 entry.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.res.StyleableAttrs;
import com.pridano.edu.admin.R;

/**
 * 补签类型管理器
 */
public class ReplenishSignManager {

    /**
     * Single instance per process; the context from the first getInstance call is kept, reduced to
     * its application context when one exists.
     */
    private static volatile ReplenishSignManager instance = null;

    private final SparseArrayCompat<ReplenishSign> replenishSigns = new SparseArrayCompat<>();

    private Context context;

    private ReplenishSignManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized and size-guarded, so concurrent first lookups read the resources once and later
     * calls return immediately.
     */
    private synchronized void loadReplenishSigns() {
        if (replenishSigns.size() == 0) {
            TypedArray replenishSignArray = context.getResources().obtainTypedArray(R.array.replenishsigns);

            for (int i = 0; i < replenishSignArray.length(); i++) {
                int id = replenishSignArray.getResourceId(i, 0);

                TypedArray replenishSignAttrs = context.obtainStyledAttributes(id, StyleableAttrs.ReplenishSign);

                ReplenishSign replenishSign = new ReplenishSign();

                for (int j = 0; j < replenishSignAttrs.getIndexCount(); j++) {
                    int attrIndex = replenishSignAttrs.getIndex(j);

                    switch (attrIndex) {
                        case R.styleable.ReplenishSign_replenishSignAlias:
                            replenishSign.setAlias(replenishSignAttrs.getText(attrIndex));
                            break;
                        case R.styleable.ReplenishSign_replenishSignType:
                            // Only attributes present in the style reach this case; a style
                            // without a type stays at 0 and so becomes, or replaces, the fallback
                            // entry.
                            replenishSign.setReplenishSignType(replenishSignAttrs.getInt(attrIndex, 0));
                            break;
                        default:
                            break;
                    }
                }

                // Keyed by type, not array position; a later style with the same type replaces the
                // earlier one.
                replenishSigns.put(replenishSign.getReplenishSignType(), replenishSign);

                replenishSignAttrs.recycle();
            }

            replenishSignArray.recycle();
        }
    }

    /**
     * For example, with types 0 and 1 loaded, getReplenishSign(4) returns the type-0 entry; the
     * result is null only when no type-0 entry was loaded.
     */
    public ReplenishSign getReplenishSign(int replenishSignType) {
        loadReplenishSigns();

        ReplenishSign replenishSign = replenishSigns.get(replenishSignType);
        if (replenishSign == null) {
            return replenishSigns.get(0);
        }

        return replenishSign;
    }

    public static synchronized ReplenishSignManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReplenishSignManager(context);
        }
        return instance;
    }
}
