/*
 * Shows a search entry row, a title row and one row per student in a RecyclerView. setStudents
 * only stores the list. The data observer registered in the constructor rebuilds the row list when
 * the adapter is notified, so callers set students and then notify. Each row's view type picks its
 * holder in createHolder, and bindHolder hands that row and the shared listener to the holder.
 */
package com.pridano.edu.admin.ui.pychological.search;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ContextAdapter {
    private SearchListener listener;
    private List<Student> students;

    /**
     * Rows in display order. Only dataObserver rebuilds them; getItemCount, getItemViewType and
     * bindHolder read them.
     */
    private final List<SearchItem> items = new ArrayList<>();
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuilds from scratch, with the entry row at position 0, the title at 1 and students
            // from 2 on. Null students are skipped, so three students with one null give four
            // rows.
            items.clear();

            items.add(new SearchEntryItem());
            items.add(new TitleItem(context.getString(R.string.psy_student_search_title)));

            if (!ListUtils.isNullOrEmpty(students)) {
                for (Student stu : students) {
                    if (stu != null) {
                        items.add(new StudentItem(stu));
                    }
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((SearchHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchAdapter(Context context) {
        super(context);
        // Registering here means the first notification already builds the rows.
        registerAdapterDataObserver(dataObserver);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    /**
     * View types come from the row classes: 0 is the title row, 1 a student row and 2 the search
     * entry.
     */
    public SearchHolder createHolder(ViewGroup parent, int viewType) {
        SearchHolder holder = null;

        switch (viewType) {
            case 0:
                holder = new TitleHolder(context, parent);
                break;
            case 1:
                holder = new StandardHolder(context, parent);
                break;
            case 2:
                holder = new SearchEntryHolder(context, parent);
                break;
        }

        return holder;
    }

    public void bindHolder(SearchHolder holder, int position) {
        // The holder was created for this row's view type, so its bind receives the row class it
        // expects.
        holder.bind(context, items.get(position), listener);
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
        items.clear();
        // Unregistering keeps later notifications from rebuilding the rows cleared above.
        unregisterAdapterDataObserver(dataObserver);

        if (students != null) {
            // This empties the same list object the caller passed to setStudents.
            students.clear();
        }
    }
}
