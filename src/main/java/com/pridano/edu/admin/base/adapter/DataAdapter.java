/*
 * Adapter base holding a list of data items. setDatas replaces the list, appendDatas extends it
 * while skipping nulls, and clear drops it.
 */
package com.pridano.edu.admin.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据项列表的适配器基类
 */
public abstract class DataAdapter<D, VH extends ItemHolder> extends ContextAdapter<VH> {

    public DataAdapter(Context context) {
        super(context);
    }

    /**
     * 适配器持有的所有数据项
     */
    private List<D> datas;

    /**
     * 设置适配器的数据项
     */
    public void setDatas(List<D> datas) {
        // Stores the caller's list itself, not a copy, so later changes to it show in the adapter;
        // null is allowed and reads as no data.
        this.datas = datas;
    }

    /**
     * 追加数据项，跳过空项
     */
    public void appendDatas(List<D> datas) {
        if (this.datas == null) {
            // Created even when nothing gets appended. For example, appendDatas of [a, null, b]
            // adds two items.
            this.datas = new ArrayList<>();
        }

        if (datas == null || datas.isEmpty()) {
            return;
        }

        int size = datas.size();
        for (int index = 0; index < size; index++) {
            D data = datas.get(index);
            if (data != null) {
                this.datas.add(data);
            }
        }
    }

    /**
     * 获取数据数量
     */
    public int getDataCount() {
        return datas != null ? datas.size() : 0;
    }

    public boolean hasDatas() {
        return datas != null && !datas.isEmpty();
    }

    public D getData(int position) {
        // No bounds or null check here, so call only with a position below getDataCount().
        return datas.get(position);
    }

    /**
     * 清空已添加的数据项
     */
    public void clear() {
        // Sets the list to null, not to an empty list; getDataCount and hasDatas both treat that
        // as no data.
        datas = null;
    }
}
