/*
 * Maps two fixed keys to strings from resources: 0 to matter_send and 1 to
 * attendance_apply_approval. Each create call builds a fresh instance, and getLabels hands out
 * that instance's own map, so a caller's changes stay in it.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;

public class MatterLabels{
    private Context context;
    private SparseArrayCompat<String> labels = new SparseArrayCompat<>();

    private MatterLabels(Context context){
        this.context = context.getApplicationContext();
        clear();
        loadLabels();
    }

    private void loadLabels(){
        // The size check means a second call keeps the existing entries instead of reloading.
        if(labels.size() == 0){
            labels.put(0, context.getString(R.string.matter_send));
            labels.put(1, context.getString(R.string.attendance_apply_approval));
        }
    }

    public SparseArrayCompat<String> getLabels(){
        return labels;
    }

    private void clear(){
        if(!labels.isEmpty())
            labels.clear();
    }

    public static MatterLabels create(Context context){
        return new MatterLabels(context);
    }
}
