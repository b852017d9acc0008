/*
 * Builds a map from list position to EmpowermentItem, reading an alias and a base type from each
 * style resource in the empowermentList array. Each getInstance call creates a fresh instance that
 * loads in its constructor, so the map is already filled when the caller receives it.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class EmpowermentCache {
    private Context context;

    private final SparseArrayCompat<EmpowermentItem> empowerments;

    private EmpowermentCache(Context context) {
        this.empowerments = new SparseArrayCompat<>();
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        loadEmpowerments();
    }

    private synchronized void loadEmpowerments() {
        if (this.empowerments.size() == 0) {
            TypedArray empowermentList = this.context.getResources().obtainTypedArray(R.array.empowermentList);
            for (int i = 0; i < empowermentList.length(); ++i) {
                int itemResId = empowermentList.getResourceId(i, 0);
                TypedArray empowermentItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.Empowerment);
                EmpowermentItem empowerment = new EmpowermentItem();
                for (int j = 0; j < empowermentItem.getIndexCount(); ++j) {
                    int attr = empowermentItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.Empowerment_empowermentAlias:
                            empowerment.setAlias(empowermentItem.getText(attr));
                            break;
                        case R.styleable.Empowerment_empowermentBaseType:
                            // The default 1 applies only when the attribute is present but cannot
                            // be read as an int. A style that omits the attribute never reaches
                            // this case and leaves baseType at the field default of 0.
                            empowerment.setBaseType(empowermentItem.getInt(attr, 1));
                            break;
                    }
                }
                // keyed by position in the resource array
                this.empowerments.put(i,empowerment);
                empowermentItem.recycle();
            }
            empowermentList.recycle();
        }
    }

    /**
     * Returns the live map. Keys run from 0 to n-1 in resource order, so callers can iterate by
     * index.
     */
    public SparseArrayCompat<EmpowermentItem> getEmpowerments(){
        return this.empowerments;
    }

    public static synchronized EmpowermentCache getInstance(Context context) {
        return new EmpowermentCache(context);
    }
}
