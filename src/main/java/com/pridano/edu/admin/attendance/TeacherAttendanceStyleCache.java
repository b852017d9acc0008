/*
 * Keeps a process-wide map from teacher attendance type to TeacherAttendanceStyle. It is filled
 * from the teacherAttendances resource array the first time getStyle runs. Each element's
 * TeacherAttendances attributes supply a color, primary and secondary resource ids, and a type
 * used as the key. Unknown types fall back to the type-0 style.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class TeacherAttendanceStyleCache {
    private Context context;
    private final SparseArrayCompat<TeacherAttendanceStyle> styles = new SparseArrayCompat<>();
    private static volatile TeacherAttendanceStyleCache instance;
    private TeacherAttendanceStyleCache(Context context) {
        // Prefers the application context so the singleton holds that rather than the caller's
        // context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadStyles(){
        // Parses only while the map is empty. The method is synchronized so two first lookups
        // cannot both fill it, and an empty array makes every call parse again.
        if(styles.size() == 0){
            final TypedArray ta = context.getResources().obtainTypedArray(R.array.teacherAttendances);
            for(int i=0;i<ta.length();i++){
                final int id = ta.getResourceId(i, 0);
                final TypedArray tmp = context.obtainStyledAttributes(id, StyleableAttrs.TeacherAttendances);
                final TeacherAttendanceStyle style = new TeacherAttendanceStyle();
                for(int j=0;j<tmp.getIndexCount();j++){
                    final int attr = tmp.getIndex(j);
                    switch (attr){
                        case R.styleable.TeacherAttendances_teacherAttendanceColor:
                            style.setColor(tmp.getColorStateList(attr));
                            break;
                        case R.styleable.TeacherAttendances_teacherAttendancePrimary:
                            // A missing primary or secondary attribute leaves the id at 0.
                            style.setPrimaryRes(tmp.getResourceId(attr, 0));
                            break;
                        case R.styleable.TeacherAttendances_teacherAttendanceSecondary:
                            style.setSecondaryRes(tmp.getResourceId(attr, 0));
                            break;
                        case R.styleable.TeacherAttendances_teacherAttendanceType:
                            // Styles without a type attribute default to 0, the fallback key.
                            style.setType(tmp.getInt(attr, 0));
                            break;
                    }
                }

                // Keyed by type, so a later style with the same type replaces an earlier one.
                styles.put(style.getType(), style);
                tmp.recycle();
            }

            ta.recycle();
        }

    }

    public TeacherAttendanceStyle getStyle(int style){
        loadStyles();

        TeacherAttendanceStyle attendanceStyle = styles.get(style);
        // For example, type 3 with only 0 and 1 loaded returns the type-0 style. The result is
        // null only if no type-0 style exists.
        return attendanceStyle == null ? styles.get(0) : attendanceStyle;
    }

    /**
     * Synchronized lazy creation; only the first caller's context is stored.
     */
    public static synchronized TeacherAttendanceStyleCache getInstance(Context context){
        if(instance == null)
            instance = new TeacherAttendanceStyleCache(context);

        return instance;
    }
}
