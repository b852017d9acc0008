/*
 * Supplies class rows for an OptionPopupMenu from a list held by reference. Count and lookups
 * treat a null list as empty and an out-of-range position as null. Each row is inflated from one
 * layout. bindView shows the class's short name and marks the row selected when its clazzID
 * matches the selected class's.
 */
package com.pridano.edu.admin.ui.menu;

import android.content.Context;
import android.edu.admin.business.domain.Clazz;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.widget.OptionPopupMenu;

import java.util.List;

public class ClazzMenuAdapter extends OptionPopupMenu.MenuItemProvider {
    private List<Clazz> clazzes;

    public ClazzMenuAdapter(List<Clazz> clazzes) {
        this.clazzes = clazzes;
    }

    @Override
    public int getItemCount() {
        return this.clazzes != null ? this.clazzes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getClazzAt(position);
    }

    public Clazz getClazzAt(int position) {
        // Example: with 3 classes, positions 0 to 2 return items, while -1 or 3 return null.
        return position > -1 && position < getItemCount() ? this.clazzes.get(position) : null;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context)
                .inflate(R.layout.adapter_index_menu_clazz, parent, false);
    }

    @Override
    public void bindView(View view, Object cItem, Object sItem) {
        // Both items are cast to Clazz, so any other non-null type throws ClassCastException.
        bindView(view, (Clazz) cItem, (Clazz) sItem);
    }

    public void bindView(View view, Clazz item, Clazz selected) {
        ((TextView) view.findViewById(R.id.clazz_tiny_name))
                .setText(item != null ? item.clazzTinyName : null);
        // If either item is null, the row's selected state is left as it was.
        if (item != null && selected != null) {
            // TextUtils.equals counts two null ids as equal, and a null against a non-null id as
            // not equal.
            view.setSelected(TextUtils.equals(item.clazzID, selected.clazzID));
        }
    }
}
