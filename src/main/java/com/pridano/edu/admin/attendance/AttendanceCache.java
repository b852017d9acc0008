/*
 * Lazily builds a lookup from attendance type code to an AttendanceStyle holding an icon, an alias
 * and four color state lists, all read from the style resources listed in the attendances array.
 * getInstance returns one shared cache. getAttendance loads the map on first use, then reads from
 * it and falls back to the type 0 entry.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class AttendanceCache {
    private Context context;

    /**
     * Keyed by attendance type and filled only by loadAttendances.
     */
    private final SparseArrayCompat<AttendanceStyle> attendances;

    private AttendanceCache(Context context) {
        this.attendances = new SparseArrayCompat<>();
        // Prefers the application context so the shared instance does not keep the first caller's
        // activity alive, and falls back to the given context when that is null.
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Synchronized so that concurrent first calls do not both fill the map. Loading runs only
     * while the map is empty, so an empty attendances array is read again on every call. Each
     * array entry is a style resource id whose attributes are read through the Attendance
     * styleable. Items that share a type overwrite earlier ones, so the last one read wins.
     */
    private synchronized void loadAttendances() {
        if (this.attendances.size() == 0) {
            TypedArray attendList = this.context.getResources().obtainTypedArray(R.array.attendances);
            for (int i = 0; i < attendList.length(); ++i) {
                int itemResId = attendList.getResourceId(i, 0);
                TypedArray attendItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.Attendance);
                final AttendanceStyle attendStyle = new AttendanceStyle();
                // cases are attribute indices within the Attendance styleable
                for (int j = 0; j < attendItem.getIndexCount(); ++j) {
                    // getIndex walks only the attributes the style actually sets, so unset fields
                    // keep their defaults, such as a null alias or a zero type.
                    int attr = attendItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.Attendance_attendanceIcon:
                            attendStyle.setIconRes(attendItem.getResourceId(attr, 0));
                            break;
                        case R.styleable.Attendance_attendanceAlias:
                            attendStyle.setAlias(attendItem.getText(attr));
                            break;
                        case R.styleable.Attendance_attendanceColor1:
                            attendStyle.setIconColors(attendItem.getColorStateList(attr));
                            break;
                        case R.styleable.Attendance_attendanceColor2:
                            attendStyle.setBorderColors(attendItem.getColorStateList(attr));
                            break;
                        case R.styleable.Attendance_attendanceColor3:
                            attendStyle.setBackgroundColors(attendItem.getColorStateList(attr));
                            break;
                        case R.styleable.Attendance_attendanceColor4:
                            attendStyle.setTextColors(attendItem.getColorStateList(attr));
                            break;
                        case R.styleable.Attendance_attendanceType:
                            // A style that omits the type attribute leaves type 0, so it is stored
                            // under key 0, which is the fallback entry.
                            attendStyle.setAttendanceType(attendItem.getInt(attr, 0));
                            break;
                    }
                }
                this.attendances.put(attendStyle.getAttendanceType(), attendStyle);
                // Each TypedArray is recycled once its values have been copied into the style, and
                // it must not be read after this.
                attendItem.recycle();
            }
            attendList.recycle();
        }
    }

    /**
     * Returns null when neither the requested type nor type 0 is present.
     */
    public AttendanceStyle getAttendance(int type) {
        loadAttendances();
        final AttendanceStyle attendStyle = this.attendances.get(type);
        // unknown types fall back to the entry for type 0
        return (null == attendStyle ? this.attendances.get(0) : attendStyle);
    }

    private static volatile AttendanceCache instance = null;
    /**
     * The whole method is synchronized, so only one instance is ever created, and the context
     * passed on later calls is ignored.
     */
    public static synchronized AttendanceCache getInstance(Context context) {
        if (null == instance) {
            instance = new AttendanceCache(context);
        }
        return instance;
    }
}
