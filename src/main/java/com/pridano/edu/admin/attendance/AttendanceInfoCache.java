/*
 * Lazily builds a shared map of attendance info entries keyed by info type from the attendanceInfo
 * resource array, reading an alias and a type from each style's AttendanceInfo attributes. getInfo
 * loads on first use and returns the type-0 entry for unknown types. getDefaultInfos returns the
 * entries for types 0 and 1 in that order.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class AttendanceInfoCache {
    private Context context;
    private final SparseArrayCompat<AttendanceInfoItem> infos = new SparseArrayCompat<>();
    private static volatile AttendanceInfoCache instance;
    private AttendanceInfoCache(Context context){
        // Prefers the application context so the singleton holds that rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadInfos(){
        // Loads only while the map is empty. The method is synchronized so two first calls cannot
        // both parse.
        if(infos.size() == 0){
            final TypedArray ta = context.getResources().obtainTypedArray(R.array.attendanceInfo);
            for(int i=0;i<ta.length();i++){
                final int id = ta.getResourceId(i, 0);
                final TypedArray tmp = context.obtainStyledAttributes(id, StyleableAttrs.AttendanceInfo);
                final AttendanceInfoItem item = new AttendanceInfoItem();
                for(int j=0;j<tmp.getIndexCount();j++){
                    final int attr = tmp.getIndex(j);
                    switch (attr){
                        case R.styleable.AttendanceInfo_attendanceInfoAlias:
                            item.setAlias(tmp.getText(attr));
                            break;
                        case R.styleable.AttendanceInfo_attendanceInfoType:
                            // Entries without a type attribute default to 0, so they land on the
                            // fallback key and replace any earlier type-0 entry.
                            item.setInfoType(tmp.getInt(attr, 0));
                            break;
                    }
                }

                infos.put(item.getInfoType(), item);
                tmp.recycle();
            }

            ta.recycle();
        }
    }

    public AttendanceInfoItem getInfo(int type){
        loadInfos();
        AttendanceInfoItem item = infos.get(type);
        // For example, asking for type 3 when only 0 and 1 are loaded returns the type-0 item. The
        // result is null only when no type-0 entry exists.
        return item == null ? infos.get(0) : item;
    }

    public List<AttendanceInfoItem> getDefaultInfos(){
        final List<AttendanceInfoItem> list = new ArrayList<>();
        list.add(getInfo(0));
        list.add(getInfo(1));
        return list;
    }

    /**
     * Synchronized lazy creation; the first caller's context is kept.
     */
    public static synchronized AttendanceInfoCache getInstance(Context context){
        if(instance == null)
            instance = new AttendanceInfoCache(context);

        return instance;
    }
}
