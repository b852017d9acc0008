package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.res.StyleableAttrs;
import com.pridano.edu.admin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量项管理
 */
public class QualityManager {

    private static volatile QualityManager instance = null;

    private final SparseArrayCompat<TodoItem> qualities = new SparseArrayCompat<>();

    private Context context;

    private QualityManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized with a size check, so concurrent first lookups read the resources only once and
     * later calls return at once.
     */
    private synchronized void loadQualities() {
        if (qualities.size() == 0) {
            TypedArray qualityArray = context.getResources().obtainTypedArray(R.array.quality);

            for (int i = 0; i < qualityArray.length(); i++) {
                int id = qualityArray.getResourceId(i, 0);

                TypedArray qualityAttrs = context.obtainStyledAttributes(id, StyleableAttrs.ApprovalTodo);

                TodoItem quality = new TodoItem();

                for (int j = 0; j < qualityAttrs.getIndexCount(); j++) {
                    int attrIndex = qualityAttrs.getIndex(j);

                    switch (attrIndex) {
                        case R.styleable.ApprovalTodo_todoLabel:
                            quality.setLabel(qualityAttrs.getText(attrIndex));
                            break;
                        case R.styleable.ApprovalTodo_todoIcon:
                            quality.setIconRes(qualityAttrs.getResourceId(attrIndex, 0));
                            break;
                        case R.styleable.ApprovalTodo_todoAlias:
                            quality.setAlias(qualityAttrs.getText(attrIndex));
                            break;
                        case R.styleable.ApprovalTodo_todoType:
                            quality.setTodoType(qualityAttrs.getInt(attrIndex, 10086));
                            break;
                        default:
                            break;
                    }
                }

                qualities.put(quality.getTodoType(), quality);
                qualityAttrs.recycle();
            }

            qualityArray.recycle();
        }
    }

    /**
     * A missing type falls back to the item keyed 100, so getQuality(999) returns that item; the
     * result is null if 100 is absent too.
     */
    public TodoItem getQuality(int qualityType) {
        loadQualities();

        TodoItem todoItem = qualities.get(qualityType);
        if (todoItem == null) {
            return qualities.get(100);
        }

        return todoItem;
    }

    /**
     * Goes through getQuality, so if 102 is absent the list holds the item for 100 instead, or
     * null.
     */
    public List<TodoItem> getDefaultQualities() {
        List<TodoItem> defaultQualities = new ArrayList<>();
        defaultQualities.add(getQuality(102));
        return defaultQualities;
    }

    public static synchronized QualityManager getInstance(Context context) {
        if (instance == null) {
            instance = new QualityManager(context);
        }
        return instance;
    }
}
