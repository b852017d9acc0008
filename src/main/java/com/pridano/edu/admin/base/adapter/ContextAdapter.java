/*
 * Adapter base that keeps the context given at construction for subclasses and offers a destroy
 * hook that does nothing by default.
 */
package com.pridano.edu.admin.base.adapter;

import android.content.Context;
import android.ui.adapter.BaseAdapter;

/**
 * 适用于Adapter的基类
 */
public abstract class ContextAdapter<VH extends ItemHolder> extends BaseAdapter<VH> {

    public ContextAdapter(Context context) {
        this.context = context;
    }

    protected final Context context;

    /**
     * 释放资源，具体实现由子类决定。
     */
    public void destroy() {
    }
}
