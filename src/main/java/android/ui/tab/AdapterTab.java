/*
 * Holds one tab's position, type id and selectable and selected flags, and passes its view, data
 * and selection calls to the AdapterTabBar that made it. The owner's newTab creates it. apply
 * inserts it into the owner's list. refresh, setData and onSelectedChanged end in the owner's
 * bindTab, selectTab and setSelectedTab methods.
 */
package android.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class AdapterTab<T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> extends TabAdapter.Tab {

    private int mPosition;
    // 每一个项目的类型
    private int viewType = 0;
    // 能够被选择
    private boolean selectable = true;
    // 是否是已经选中
    private boolean selected = false;
    private AdapterTabBar<T, I> owner;

    AdapterTab(AdapterTabBar<T, I> owner) {
        this.owner = owner;
    }

    @Override
    TabAdapter.Tab<T, I> withPosition(int position) {
        this.mPosition = position;
        return this;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public int getTabId() {
        return this.viewType;
    }

    @Override
    public TabAdapter.Tab<T, I> setSelectable(boolean value) {
        this.selectable = value;
        return this;
    }

    @Override
    public boolean isSelectable() {
        return this.selectable;
    }

    @Override
    public void apply() {
        owner.addTab(this);
    }

    @Override
    public TabAdapter.Tab<T, I> setSelected(boolean selected) {
        // 设置选择
        this.selected = selected;
        return this;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    TabAdapter.Tab<T, I> copy() {
        // Returns this same instance, so when removeTab picks a new selection it selects the very
        // object held in the list.
        return this;
    }

    @Override
    View createView(Context context, ViewGroup parent) {
        return owner.createView(context, this, parent);
    }

    @Override
    public void refresh() {
        owner.selectTab(this);
    }

    @Override
    public void setData(Object content) {
        bindContent((I) content);
    }

    public void bindContent(I extra) {
        owner.bindTab(this, extra);
    }

    @Override
    public void onSelectedChanged(boolean notify) {
        // The notify argument becomes fromUser for setSelectedTab, which is given null data.
        if (owner != null) {
            owner.setSelectedTab(this, notify, null);
        }
    }
}
