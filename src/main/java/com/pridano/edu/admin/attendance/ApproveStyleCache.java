package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class ApproveStyleCache {
    private Context context;
    private SparseArrayCompat<ApproveStyle> styles = new SparseArrayCompat<>();
    private static volatile ApproveStyleCache instance;
    private ApproveStyleCache(Context context) {
        // Keeps the application context when there is one, so the long-lived instance holds that
        // rather than the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadStyles(){
        // Parses only while the map is empty, and the method is synchronized, so concurrent first
        // lookups cannot load the array twice.
        if(styles.size() == 0){
            TypedArray ta = context.getResources().obtainTypedArray(R.array.approves);
            for(int i=0;i<ta.length();i++){
                int id = ta.getResourceId(i, 0);
                TypedArray tmp = context.obtainStyledAttributes(id, StyleableAttrs.TodoApprove);
                ApproveStyle approveStyle = new ApproveStyle();
                for(int j=0;j<tmp.getIndexCount();j++){
                    int attr = tmp.getIndex(j);
                    switch (attr){
                        case R.styleable.TodoApprove_approveColor:
                            approveStyle.setColor(tmp.getColorStateList(attr));
                            break;
                        case R.styleable.TodoApprove_approveType:
                            // A style without a type attribute gets -1 and is stored under key -1.
                            // A later element with the same type replaces an earlier one.
                            approveStyle.setType(tmp.getInt(attr, -1));
                            break;
                    }
                }
                styles.put(approveStyle.getType(), approveStyle);

                tmp.recycle();
            }

            ta.recycle();
        }
    }

    public ApproveStyle getStyle(int style){
        loadStyles();

        ApproveStyle approveStyle = styles.get(style);
        // For example, with types 0 and 1 loaded, asking for type 7 returns the type-0 style. The
        // result is null only when no type-0 entry exists.
        return approveStyle == null ? styles.get(0) : approveStyle;
    }

    public static ApproveStyleCache getInstance(Context context){
        if(instance == null)
            instance = new ApproveStyleCache(context);

        return instance;
    }
}
