/*
 * Lists classrooms for multiple selection, led by one border row. setClassrooms copies the given
 * classrooms into the adapter's list without notifying, and the registered data observer rebuilds
 * the display items on notifyDataSetChanged. toggleClassroom flips one id in selectedIds and the
 * matching classroom's isCheck flag, then notifies so rows rebind with the new check icon. Rows
 * report clicks through ClassroomSelectListener with the classroom id, and getSelectedIds exposes
 * the live selection list.
 */
package com.pridano.edu.admin.ui.access.classroom;

import android.content.Context;
import android.edu.admin.business.domain.Classroom;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassroomAdapter extends ContextAdapter {
    /**
     * Display rows: one ClassroomBorderItem followed by a ClassroomItem for each non-null
     * classroom; the list is empty when there are no classrooms.
     */
    private final List<ClassroomViewItem> items = new ArrayList<>();
    private final List<Classroom> classrooms = new ArrayList<>();
    /**
     * Ids in the order they were selected; deselecting an id and selecting it again moves it to
     * the end.
     */
    private final List<String> selectedIds = new ArrayList<>();
    private ClassroomSelectListener listener;
    private final Fragment fragment;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            // No border row is added for an empty list, so getItemCount is then 0.
            if (classrooms.isEmpty()) {
                return;
            }
            items.add(new ClassroomBorderItem());
            for (Classroom classroom : classrooms) {
                if (classroom != null) {
                    items.add(new ClassroomItem(classroom));
                }
            }
        }
    };

    ClassroomAdapter(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        registerAdapterDataObserver(dataObserver);
    }

    void toggleClassroom(String id) {
        // An empty id or an empty list returns before anything changes, so no notification is
        // sent.
        if (TextUtils.isEmpty(id) || isClassroomListEmpty()) {
            return;
        }
        // selectedIds is toggled before the search, so an id that matches no classroom is still
        // added to or removed from it.
        toggleSelectedId(id);
        int i = 0;
        for (int j = classrooms.size(); i < j; i++) {
            Classroom classroom = classrooms.get(i);
            if (classroom != null && id.equals(classroom.clazzroomID)) {
                // Only the first classroom with this id flips.
                classroom.isCheck = !classroom.isCheck;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with selectedIds [a, b], toggling a gives [b], and toggling c then gives [b, c].
     */
    private void toggleSelectedId(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (selectedIds.isEmpty()) {
                selectedIds.add(id);
                return;
            }
            int idx = -1;
            for (int i = 0, j = selectedIds.size(); i < j; i++) {
                if (id.equals(selectedIds.get(i))) {
                    idx = i;
                    break;
                }
            }
            if (idx >= 0) {
                selectedIds.remove(idx);
            } else {
                selectedIds.add(id);
            }
        }
    }

    List<String> getSelectedIds() {
        // The live list is returned, so later toggles and clearSelectedIds change what the caller
        // holds.
        return selectedIds;
    }

    /**
     * Only the ids are cleared; each classroom's isCheck keeps its value.
     */
    void clearSelectedIds() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    private boolean isClassroomListEmpty() {
        return classrooms == null || classrooms.isEmpty();
    }

    /**
     * The Classroom objects are shared, not copied, so toggleClassroom changes their isCheck for
     * the caller too. A null argument makes addAll throw NullPointerException. Call
     * notifyDataSetChanged afterwards so that items is rebuilt.
     */
    void setClassrooms(List<Classroom> classrooms) {
        this.classrooms.clear();
        this.classrooms.addAll(classrooms);
    }

    void setListener(ClassroomSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Maps view type 2 to ClassroomHolder and view type 1 to ClassroomBorderHolder.
     */
    public ClassroomBaseHolder createHolder(ViewGroup parent, int viewType) {
        ClassroomBaseHolder viewHolder = null;
        switch (viewType) {
            case 2: {
                viewHolder = new ClassroomHolder(context, parent);
            }
            break;
            case 1: {
                viewHolder = new ClassroomBorderHolder(context, parent);
            }
            break;
        }
        return viewHolder;
    }

    public void bindHolder(ClassroomBaseHolder holder, int position) {
        // The listener is read at bind time, so setListener applies only to rows bound after it.
        holder.bind(fragment, items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        // After this, notifyDataSetChanged no longer rebuilds items, so the list stays empty.
        unregisterAdapterDataObserver(dataObserver);
        if (items != null) {
            items.clear();
        }
        if (classrooms != null) {
            classrooms.clear();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClassroomBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static abstract class ClassroomBaseHolder<TI extends ClassroomViewItem> extends ItemHolder {
        ClassroomBaseHolder(Context context, ViewGroup parent, int layout) {
            super(context, parent, layout);
        }

        public void bind(Fragment fragment, TI item, ClassroomSelectListener listener) {

        }
    }

    public interface ClassroomSelectListener {
        void onClassroomSelected(String id);
    }

    static class ClassroomHolder extends ClassroomBaseHolder<ClassroomItem> {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.check)
        ImageView check;

        ClassroomHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_bind_classroom);
        }

        @Override
        public void bind(Fragment fragment, ClassroomItem item, ClassroomSelectListener listener) {
            super.bind(fragment, item, listener);
            final Classroom classroom = item.classroom;
            name.setText(classroom.clazzroomName);
            // The selected radio icon follows isCheck, which toggleClassroom flips.
            check.setImageResource(classroom.isCheck ? R.drawable.icon_warrant_radio_s : R.drawable.icon_warrant_radio_n);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClassroomSelected(classroom.clazzroomID);
                    }
                }
            });
        }
    }

    public static class ClassroomBorderHolder extends ClassroomBaseHolder<ClassroomBorderItem> {
        public ClassroomBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    private static class ClassroomItem implements ClassroomViewItem {
        private final Classroom classroom;

        ClassroomItem(Classroom classroom) {
            super();
            this.classroom = classroom;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class ClassroomBorderItem implements ClassroomViewItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    public interface ClassroomViewItem {
        int getViewType();
    }
}
