/*
 * View holder base that builds its view through BaseViewHolder and then binds the subclass's
 * ButterKnife fields to that item view.
 */
package com.pridano.edu.admin.base.adapter;

import android.content.Context;
import android.ui.adapter.BaseViewHolder;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class ItemHolder extends BaseViewHolder {

    private Unbinder unbinder;

    public ItemHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        // Runs after super so itemView already exists.
        unbinder = ButterKnife.bind(this, itemView);
    }
}
