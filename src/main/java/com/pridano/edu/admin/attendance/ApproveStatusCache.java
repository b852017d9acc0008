/*
 * Maps approval status codes to display strings from the app's string resources: 0 gives the
 * not-handled text and 1 the handled text. Each getInstance call builds a new instance that fills
 * its own map in the constructor.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;

public class ApproveStatusCache {
    private Context context;

    private SparseArrayCompat<String> approveStatuses;

    private ApproveStatusCache(Context context) {
        this.approveStatuses = new SparseArrayCompat<>();
        this.context = context.getApplicationContext();

        clear();
        loadApproveStatuses();
    }

    private void loadApproveStatuses() {
        if (this.approveStatuses.size() == 0) {
            this.approveStatuses.put(0, this.context.getString(R.string.my_approve_not_handle));
            this.approveStatuses.put(1, this.context.getString(R.string.my_approve_handle));
        }
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes show up in later reads from this
     * instance.
     */
    public SparseArrayCompat<String> getApproveStatuses(){
        return this.approveStatuses;
    }

    private void clear(){
        if (!this.approveStatuses.isEmpty()) this.approveStatuses.clear();
    }

    public static ApproveStatusCache getInstance(Context context) {
        return new ApproveStatusCache(context);
    }
}
