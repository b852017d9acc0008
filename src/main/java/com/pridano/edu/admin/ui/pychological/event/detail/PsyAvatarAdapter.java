/*
 * Shows a grid of student avatars with names, collapsed to a preview with a trailing "more" cell
 * when the list is long. The caller sets the student list and then calls notifyDataSetChanged, and
 * the adapter's own data observer reacts by rebuilding the internal item list. Clicking the more
 * cell runs the expand listener, which sets the expanded flag and notifies again, so the rebuild
 * lists every student. Each item reports a view type that picks the holder which draws it.
 */
package com.pridano.edu.admin.ui.pychological.event.detail;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.base.adapter.ItemHolder;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PsyAvatarAdapter extends ContextAdapter {
    /**
     * Rows actually displayed. They are rebuilt from students on every data-set change and read by
     * the count, type and bind methods.
     */
    private final List<AvatarItem> items;
    private List<Student> students;
    /**
     * Once true it stays true for this adapter, so later rebuilds keep the full list.
     */
    private boolean expanded;

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Cleared first so a null or empty student list leaves the grid empty rather than
            // showing old rows.
            items.clear();
            if ( !ListUtils.isNullOrEmpty(students) ) {
                // More than 12 students: show 11 avatars plus a "more" item until expanded
                if ( students.size() > 12 && !expanded ) {
                    addLimitedStudents();
                } else {
                    addAllStudents();
                }
            }
        }
    };

    private ExpandListener expandListener = new ExpandListener() {
        @Override
        public void onExpand() {
            expanded = true;
            notifyDataSetChanged();
        }
    };

    PsyAvatarAdapter(Context context) {
        super(context);

        items = new ArrayList<>();
        expanded = false;

        registerAdapterDataObserver(dataObserver);
    }

    /**
     * Only stores the list. Nothing is shown until notifyDataSetChanged runs the observer.
     */
    public void setStudents(List<Student> students) {
        this.students = students;
    }

    private void addLimitedStudents() {
        // Reads indices 0 to 10, so this relies on the size check before the call. Null students
        // are skipped, leaving fewer than 11 avatars ahead of the more cell. For 20 students this
        // yields 11 avatars plus one more cell, 12 cells in all.
        for ( int i = 0; i < 11; i++ ) {
            if ( students.get(i) != null ) {
                items.add(new StudentItem(students.get(i)));
            }
        }
        items.add(new MoreItem());
    }

    private void addAllStudents() {
        for ( Student s : students ) {
            if ( s != null ) {
                items.add(new StudentItem(s));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Returns null for any view type other than the two declared ones.
     */
    public AvatarBaseHolder createHolder(ViewGroup parent, int viewType) {
        AvatarBaseHolder holder = null;

        switch (viewType) {
            case AvatarItem.TYPE_AVATAR: {
                holder = new AvatarHolder(context, parent);
                break;
            }
            case AvatarItem.TYPE_MORE: {
                holder = new MoreHolder(context, parent);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AvatarBaseHolder) holder, position);
    }

    public void bindHolder(AvatarBaseHolder holder, int position) {
        // The item comes from the same position that getItemViewType used, so the holder built for
        // that type receives the item class it expects.
        holder.bind(context, items.get(position), expandListener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistering stops later notifications from rebuilding the items, and the cleared list
        // makes the count zero.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
    }

    interface AvatarItem {
        int TYPE_AVATAR = 1;
        int TYPE_MORE = 2;

        int getViewType();
    }

    static class StudentItem implements AvatarItem {
        private Student student;

        StudentItem(Student student) {
            this.student = student;
        }

        @Override
        public int getViewType() {
            return TYPE_AVATAR;
        }
    }

    static class MoreItem implements AvatarItem {
        @Override
        public int getViewType() {
            return TYPE_MORE;
        }
    }

    interface ExpandListener {
        void onExpand();
    }

    static class AvatarHolder extends AvatarBaseHolder<StudentItem> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;

        AvatarHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_detail_student);
        }

        @Override
        void bind(Context context, StudentItem item, final ExpandListener listener) {
            super.bind(context, item, listener);

            Student student = item.student;

            // Gender 0 selects the boy icon and any other value selects the girl icon. The same
            // image serves as placeholder and as load-error fallback while the avatar is cropped
            // to a circle.
            int defaultImg = student.gender == 0 ? R.drawable.icon_leave_head_boy : R.drawable.icon_leave_head_girl;
            GlideApp.with(context).load(student.avatar).placeholder(defaultImg).error(defaultImg).circleCrop().into(avatar);
            name.setText(student.name);
        }
    }

    static class MoreHolder extends AvatarBaseHolder<MoreItem> {
        MoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_psy_event_detail_all);
        }

        @Override
        void bind(Context context, MoreItem item, final ExpandListener listener) {
            super.bind(context, item, listener);

            // Set again on every bind, replacing the previous click listener on this recycled
            // view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( listener != null ) {
                        listener.onExpand();
                    }
                }
            });
        }
    }

    abstract static class AvatarBaseHolder<TI extends AvatarItem> extends ItemHolder {
        AvatarBaseHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        /**
         * Default does nothing. The holders here call it first, then fill their own views.
         */
        void bind(Context context, TI item, final ExpandListener listener) {
        }
    }
}
