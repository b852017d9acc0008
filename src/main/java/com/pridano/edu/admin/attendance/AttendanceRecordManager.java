/*
 * Lazily loads the attendance record styles listed in R.array.records into a process-wide map
 * keyed by record type, and answers lookups by type with a fallback. getInstance only creates the
 * object. The first getRecord call reads every style against StyleableAttrs.Attendance, turns the
 * attributes present into an AttendanceRecord, and stores it under its type. Later calls find the
 * map non-empty and skip loading.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.res.StyleableAttrs;
import com.pridano.edu.admin.R;

/**
 * 考勤记录管理
 */
public class AttendanceRecordManager {

    /**
     * Volatile together with the synchronized getInstance keeps one instance; the context from the
     * first call is the one kept.
     */
    private static volatile AttendanceRecordManager instance = null;

    private final SparseArrayCompat<AttendanceRecord> records = new SparseArrayCompat<>();

    private Context context;

    private AttendanceRecordManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so two threads calling getRecord at once cannot both fill the map; the size
     * check turns every later call into a no-op.
     */
    private synchronized void loadRecords() {
        if (records.size() == 0) {
            TypedArray recordArray = context.getResources().obtainTypedArray(R.array.records);

            for (int i = 0; i < recordArray.length(); i++) {
                int id = recordArray.getResourceId(i, 0);

                TypedArray recordAttrs = context.obtainStyledAttributes(id, StyleableAttrs.Attendance);

                AttendanceRecord record = new AttendanceRecord();

                // Only attributes present in the style are visited. Cases are positions in
                // StyleableAttrs.Attendance, so case order does not matter.
                for (int j = 0; j < recordAttrs.getIndexCount(); j++) {
                    int attrIndex = recordAttrs.getIndex(j);

                    switch (attrIndex) {
                        case R.styleable.Attendance_attendanceIcon:
                            record.setIconResId(recordAttrs.getResourceId(attrIndex, 0));
                            break;
                        case R.styleable.Attendance_attendanceColor1:
                            record.setQuaternaryColor(recordAttrs.getColorStateList(attrIndex));
                            break;
                        case R.styleable.Attendance_attendanceColor3:
                            record.setSecondaryColor(recordAttrs.getColorStateList(attrIndex));
                            break;
                        case R.styleable.Attendance_attendanceColor2:
                            record.setTertiaryColor(recordAttrs.getColorStateList(attrIndex));
                            break;
                        case R.styleable.Attendance_attendanceAlias:
                            record.setAlias(recordAttrs.getText(attrIndex));
                            break;
                        case R.styleable.Attendance_attendanceColor4:
                            record.setPrimaryColor(recordAttrs.getColorStateList(attrIndex));
                            break;
                        case R.styleable.Attendance_attendanceType:
                            record.setRecordType(recordAttrs.getInt(attrIndex, 0));
                            break;
                        default:
                            break;
                    }
                }

                // Keyed by the parsed type, not array position. Two styles with the same type
                // overwrite each other, with the later one in the array winning, and a style
                // without a type attribute is stored under 0.
                records.put(record.getRecordType(), record);

                recordAttrs.recycle();
            }

            recordArray.recycle();
        }
    }

    /**
     * Returns the record for the type, or the type-0 record when none matches. For example,
     * getRecord(7) with only types 0 to 3 loaded returns the type-0 record; the result is null
     * only if no type-0 record exists either.
     */
    public AttendanceRecord getRecord(int recordType) {
        loadRecords();

        AttendanceRecord record = records.get(recordType);
        if (record == null) {
            return records.get(0);
        }

        return record;
    }

    public static synchronized AttendanceRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AttendanceRecordManager(context);
        }
        return instance;
    }
}
