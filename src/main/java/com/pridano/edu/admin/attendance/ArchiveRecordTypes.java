/*
 * Holds a fixed, ordered list of archive record types, each pairing a numeric type with a label
 * from string resources, and maps a type back to its position in that list. Each create call
 * builds a new instance and fills the list in the constructor.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;

import com.pridano.edu.admin.R;

import java.util.ArrayList;
import java.util.List;

public class ArchiveRecordTypes {

    private final List<NotifyOption> recordTypes = new ArrayList<>();

    private Context context;

    private ArchiveRecordTypes(Context context) {
        this.context = context.getApplicationContext();
        clear();
        loadRecordTypes();
    }

    private void loadRecordTypes() {
        recordTypes.add(new NotifyOption(0, context.getString(R.string.psy_archive_consult_record)));
        recordTypes.add(new NotifyOption(1, context.getString(R.string.psy_archive_activity_record)));
        // Types are 0, 1 and 3, so positions and type values differ from the third entry on: type
        // 3 sits at index 2.
        recordTypes.add(new NotifyOption(3, context.getString(R.string.psy_archive_consult_report)));
    }

    public List<NotifyOption> getRecordTypes() {
        return recordTypes;
    }

    /**
     * Scans linearly. An unknown type such as 2, or an empty list, yields index 0, the first
     * entry, rather than a not-found marker.
     */
    public int indexOfNotifyType(int recordType) {
        if (!isEmpty()) {
            int size = getSize();

            for (int i = 0; i < size; i++) {
                NotifyOption option = recordTypes.get(i);
                int type = option.getNotifyType();
                if (type == recordType) {
                    return i;
                }
            }
        }

        return 0;
    }

    private int getSize() {
        return recordTypes.size();
    }

    private void clear() {
        if(!isEmpty()){
            recordTypes.clear();
        }
    }

    private boolean isEmpty(){
        return recordTypes.isEmpty();
    }

    public static ArchiveRecordTypes create(Context context) {
        return new ArchiveRecordTypes(context);
    }
}
