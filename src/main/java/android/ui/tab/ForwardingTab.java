/*
 * Wraps another tab and forwards every call to it, so the host can hand out its own object while
 * the state lives in the delegate. withPosition, setSelectable and setSelected return the wrapper,
 * which keeps chained calls on it. copy instead returns the delegate's copy, and for an AdapterTab
 * that is the inner tab itself.
 */
package android.ui.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class ForwardingTab<T extends TabAdapter.TabItem, I extends TabAdapter.TabExtra> extends TabAdapter.Tab {

    private TabAdapter.Tab<T, I> delegate;

    ForwardingTab(TabAdapter.Tab<T, I> tab) {
        this.delegate = tab;
    }

    @Override
    TabAdapter.Tab<T, I> withPosition(int position) {
        delegate.withPosition(position);
        return this;
    }

    @Override
    public int getPosition() {
        return delegate.getPosition();
    }

    @Override
    public int getTabId() {
        return delegate.getTabId();
    }

    @Override
    public TabAdapter.Tab<T, I> setSelectable(boolean value) {
        delegate.setSelectable(value);
        return this;
    }

    @Override
    public boolean isSelectable() {
        return delegate.isSelectable();
    }

    @Override
    void apply() {
        delegate.apply();
    }

    @Override
    public TabAdapter.Tab<T, I> setSelected(boolean selected) {
        delegate.setSelected(selected);
        return this;
    }

    @Override
    public boolean isSelected() {
        return delegate.isSelected();
    }

    @Override
    TabAdapter.Tab<T, I> copy() {
        return this.delegate.copy();
    }

    @Override
    View createView(Context context, ViewGroup parent) {
        return this.delegate.createView(context, parent);
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public void setData(Object content) {
        // Content goes through bindContent to the delegate's setData. It is cast to this tab's
        // extra type here and cast again in the delegate.
        bindContent((I) content);
    }

    public void bindContent(I t) {
        delegate.setData(t);
    }

    @Override
    public void onSelectedChanged(boolean notify) {
        delegate.onSelectedChanged(notify);
    }
}
