/*
 * Lazily builds one shared lookup from leave type code to LeaveItem, reading an alias and a type
 * code from each style resource in the leaves array. getInstance returns one instance per process.
 * getLeave loads the map on first use and falls back to the code 0 entry.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class LeaveCache {
    private Context context;

    private final SparseArrayCompat<LeaveItem> leaves;

    private LeaveCache(Context context) {
        this.leaves = new SparseArrayCompat<>();
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Runs its body only while the map is empty, so an empty leaves array is read again on each
     * lookup. When items share a code, the last one read is kept.
     */
    private synchronized void loadLeaves() {
        if (this.leaves.size() == 0) {
            TypedArray leaveList = this.context.getResources().obtainTypedArray(R.array.leaves);
            for (int i = 0; i < leaveList.length(); ++i) {
                int itemResId = leaveList.getResourceId(i, 0);
                TypedArray leaveItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.Leave);
                final LeaveItem leave = new LeaveItem();
                for (int j = 0; j < leaveItem.getIndexCount(); ++j) {
                    int attr = leaveItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.Leave_leaveAlias:
                            leave.setAlias(leaveItem.getText(attr));
                            break;
                        case R.styleable.Leave_leaveTypeCode:
                            // A style without the type code attribute leaves 0, so the item is
                            // stored as the fallback entry.
                            leave.setLeaveType(leaveItem.getInt(attr, 0));
                            break;
                    }
                }
                this.leaves.put(leave.getLeaveType(), leave);
                leaveItem.recycle();
            }
            leaveList.recycle();
        }
    }

    public LeaveItem getLeave(int leaveType) {
        loadLeaves();
        final LeaveItem leave = this.leaves.get(leaveType);
        // Returns null if neither the requested code nor code 0 is present.
        return (null == leave ? this.leaves.get(0) : leave);
    }

    private static volatile LeaveCache instance = null;
    public static synchronized LeaveCache getInstance(Context context) {
        if (null == instance) {
            instance = new LeaveCache(context);
        }
        return instance;
    }
}
