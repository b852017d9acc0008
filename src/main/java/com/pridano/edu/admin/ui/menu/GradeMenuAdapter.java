/*
 * Supplies grade rows for an OptionPopupMenu from a list held by reference. Count and lookups
 * treat a null list as empty and an out-of-range position as null. Each row is inflated from one
 * layout. bindView shows the grade's name and marks the row selected when its gradeID matches the
 * selected grade's.
 */
package com.pridano.edu.admin.ui.menu;

import android.content.Context;
import android.edu.admin.business.domain.Grade;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.widget.OptionPopupMenu;

import java.util.List;

public class GradeMenuAdapter extends OptionPopupMenu.MenuItemProvider {
    private List<Grade> grades;

    public GradeMenuAdapter(List<Grade> grades) {
        this.grades = grades;
    }

    @Override
    public int getItemCount() {
        return this.grades != null ? this.grades.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGradeAt(position);
    }

    public Grade getGradeAt(int position) {
        // Example: with 2 grades, positions 0 and 1 return items, while -1 or 2 return null.
        return position > -1 && position < getItemCount() ? this.grades.get(position) : null;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int position) {
        return LayoutInflater.from(context)
                .inflate(R.layout.adapter_index_menu_grade, parent, false);
    }

    @Override
    public void bindView(View view, Object cItem, Object sItem) {
        // Both items are cast to Grade, so any other non-null type throws ClassCastException.
        bindView(view, (Grade) cItem, (Grade) sItem);
    }

    public void bindView(View view, Grade item, Grade selected) {
        ((TextView) view.findViewById(R.id.grade_name))
                .setText(item != null ? item.gradeName : null);
        // If either item is null, the row's selected state is left as it was.
        if (item != null && selected != null) {
            // TextUtils.equals counts two null ids as equal, and a null against a non-null id as
            // not equal.
            view.setSelected(TextUtils.equals(item.gradeID, selected.gradeID));
        }
    }
}
