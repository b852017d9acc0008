/*
 * Generic base class for contact list row holders, typed by list item kind. It passes the layout
 * id to BaseViewHolder, and its bind does nothing.
 */
package android.im.contact.adapter;

import android.content.Context;
import android.im.contact.ui.ContactActionListener;
import android.im.contact.ui.ListItem;
import android.ui.adapter.BaseViewHolder;
import android.view.ViewGroup;

public abstract class BaseContactHolder<T extends ListItem> extends BaseViewHolder {
    public BaseContactHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public void bind(Context context, T item, ContactActionListener listener) {
    }
}
