/*
 * Backs a RecyclerView list of teacher-attendance to-dos: a border row comes before each to-do,
 * and one footer tells whether more pages remain. Callers change the raw data through setTodos,
 * appendTodos, removeTodo, setPage and clear. The flat items list that the RecyclerView reads is
 * rebuilt only when the registered data observer gets onChanged, so a notifyDataSetChanged call
 * must follow each change. createHolder picks a holder from each item's view type, and bindHolder
 * passes the item and the shared action handler to it. StandardHolder fills one to-do card with a
 * label/value row per attendance field and an optional image grid, taking rows from viewCache
 * before inflating new ones.
 */
package com.pridano.edu.admin.ui.receiver.attendance;

import android.app.statusbar.ViewRecycler;
import android.content.Context;
import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.TeacherAttendance;
import android.edu.admin.business.domain.Todo;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.AttendanceTodoCache;
import com.pridano.edu.admin.ui.handle.HandleBase;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.widget.ImagesAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TeacherAttendanceAdapter extends HandleBase {

    /**
     * View type 1, placed before each to-do. It carries no data, so its holder has nothing to
     * bind.
     */
    private static class BorderItem implements ListItem {

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * View type 2. Keeps the to-do together with the adapter's shared view cache, so the holder
     * can reuse row views across cards.
     */
    private static class TodoItem implements ListItem {
        private final Todo todo;
        private final ViewRecycler viewCache;

        public TodoItem(Todo t, ViewRecycler cache) {
            todo = t;
            viewCache = cache;
        }

        public Todo getTodo() {
            return todo;
        }

        /**
         * Every card gets the same pending-treatment label; the to-do itself is not consulted.
         */
        String getPendingLabel(Context context) {
            return context.getString(R.string.pending_treatment);
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * View type 3, appended when the current page reports that it is not the end.
     */
    private static class MoreFooterItem implements ListItem {

        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * View type 4, appended when the current page reports that it is the end.
     */
    private static class EndFooterItem implements ListItem {

        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * Each implementation returns a fixed number that getItemViewType hands to RecyclerView and
     * that createHolder switches on, so a new item kind needs a new number in both places.
     */
    public interface ListItem {
        int getViewType();
    }

    private final List<ListItem> items = new ArrayList<ListItem>();

    /**
     * Paging state. While it is null, no footer row is added.
     */
    private PageEntity.Page page;
    /**
     * Raw to-do list, which may be null. After setTodos it is the caller's own list, and
     * appendTodos and removeTodo then change that list in place.
     */
    private List<Todo> todos;

    /**
     * One cache shared by all cards. obtainStandardRow uses key 0 for info rows and obtainImageRow
     * uses key 1 for image rows.
     */
    private final ViewRecycler viewCache = new ViewRecycler();
    private TodoActionListener actionHandler;
    private ImagesAdapter.ImageClickListener imagesListener;

    /**
     * Only onChanged is handled, so notifyItemInserted, notifyItemRemoved and the other range
     * calls leave items stale; call notifyDataSetChanged after changing the data.
     */
    private RecyclerView.AdapterDataObserver
            dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            items.clear();

            // A null or empty list yields no rows at all, not even a footer, even when page is
            // set.
            if (null != todos && !todos.isEmpty()) {
                for (final Todo todo : todos) {
                    if (null != todo) {
                        items.add(new BorderItem());
                        items.add(new TodoItem(todo, viewCache));
                    }
                }

                if (null != page) {
                    if (!page.isEnd()) {
                        items.add(new MoreFooterItem());
                    } else {
                        items.add(new EndFooterItem());
                    }
                }
            }
        }
    };

    public TeacherAttendanceAdapter(final Context context) {
        super(context);
        // Registered here so that items follows every full data change from the start; destroy
        // unregisters it.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).getViewType();
    }

    public static class EndFooterHolder extends ItemHolder<EndFooterItem> {

        EndFooterHolder(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class MoreFooterHolder extends ItemHolder<MoreFooterItem> {

        MoreFooterHolder(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class BorderHolder extends ItemHolder<BorderItem> {

        public BorderHolder(final Context context, final ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    /**
     * Maps the numbers from getViewType to holders; for any other number the method returns null.
     */
    public ItemHolder createHolder(final ViewGroup parent, final int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new BorderHolder(context, parent);
                break;
            case 3:
                holder = new MoreFooterHolder(context, parent);
                break;
            case 4:
                holder = new EndFooterHolder(context, parent);
                break;
            case 2:
                // Only to-do cards receive the images listener, and they get the one set at the
                // time they are created. A later setImagesListener reaches only holders created
                // after it.
                holder = new StandardHolder(context, parent, imagesListener);
                break;
        }
        return holder;
    }

    public void bindHolder(final ItemHolder holder, final int position) {
        // The action handler is read at bind time, so rebinding picks up a handler that was set
        // after the holder was created.
        holder.bind(context, items.get(position), actionHandler);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Checks the raw list rather than items, so the answer is current even before onChanged has
     * run.
     */
    boolean hasTodos() {
        return null != todos && !todos.isEmpty();
    }

    public void setPage(final PageEntity.Page page) {
        this.page = page;
    }

    public void setTodos(final List<Todo> todos) {
        this.todos = todos;
    }

    void appendTodos(final PageEntity.Page p, final List<Todo> ts) {
        this.page = p;
        if (null == todos) {
            todos = new ArrayList<Todo>();
        }
        if (null != ts && !ts.isEmpty()) {
            todos.addAll(ts);
        }
    }

    void removeTodo(final String todoID) {
        if (null != todos && !todos.isEmpty()) {
        Todo thisTodo = null;
            for (final Todo item : todos) {
                if (null != item && TextUtils.equals(todoID, item.todoID)) {
                        thisTodo = item;
                        break;
                    }
                }
                if (null != thisTodo) {
                todos.remove(thisTodo);
                }
            }
        }


    /**
     * Drops the data only. items and the visible rows stay until the next onChanged.
     */
    public void clear() {
        page = null;
        todos = null;
    }

    public void setActionHandler(final TodoActionListener handler) {
        actionHandler = handler;
    }

    public void setImagesListener(ImagesAdapter.ImageClickListener listener){
        this.imagesListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The observer is unregistered before items is cleared, so no later change notification
        // can refill it. The shared row cache is emptied as well.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        viewCache.clear();
    }

    /**
     * Base for every row holder. The default bind does nothing, which is all that the border and
     * footer holders need.
     */
    public static abstract class ItemHolder<IT extends ListItem> extends HandleHolder {

        ItemHolder(final Context context, final ViewGroup parent, final int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(final Context context, final IT item, final TodoActionListener handler) {
        }
    }

    public static class StandardHolder extends ItemHolder<TodoItem> {
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.todo_alias)
        TextView todoAlias;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.container_layout)
        LinearLayout containerLayout;

        /**
         * One formatter shared by all holders. The pattern gives year-month-day followed by a
         * 24-hour hour:minute time.
         */
        private final static SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.SIMPLIFIED_CHINESE);

        /**
         * Stored so that the click listener reads whatever handler the latest bind supplied.
         */
        private TodoActionListener actionHandler;
        private ImagesAdapter.ImageClickListener imagesListener;
        // Prefix marking values shown on a single ellipsized line; stripped before display
        private String reasonTag = "tag_reason";
        /**
         * Replaced with a new adapter on every bind of a card that has images.
         */
        private ImagesAdapter imagesAdapter;
        public StandardHolder(final Context context, final ViewGroup parent,ImagesAdapter.ImageClickListener listener) {
            super(context, parent, R.layout.adapter_teacher_attendance_standard);
            this.imagesListener = listener;
        }


        /**
         * Refreshes every view of a card that may be reused. The else branch clears the title, the
         * field rows and the click listener, so a card without attendance data keeps nothing from
         * its previous to-do.
         */
        @Override
        public void bind(final Context context, final TodoItem item, final TodoActionListener handler) {
            super.bind(context, item, handler);
            final Todo todo = item.getTodo();
            todoAlias.setText(item.getPendingLabel(context));
            actionHandler = handler;
            // The tag image is drawn by the cached entry for this to-do's type.
            final com.pridano.edu.admin.attendance.TodoItem todoType = AttendanceTodoCache.getInstance(context)
                    .getTodo(todo.todoType);
            tag.setImageBitmap(todoType.createTagBitmap(context));
            final TeacherAttendance attendance = todo.teacherAttendance;

            if (null != attendance) {
                title.setText(context.getString(R.string.teacher_attendance_space,
                        attendance.teacherName, attendance.groupName));

                bindAttendanceFields(context, todo.todoType, attendance, item.viewCache);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionHandler != null) {
                            handleTeacherAttendance(context, todo, attendance, todo.todoType,
                                    actionHandler);
                        }
                    }
                });

            } else {
                title.setText(null);
                containerLayout.removeAllViews();
                itemView.setOnClickListener(null);
            }

            // timeMillis is read as epoch milliseconds and formatted in the device's default time
            // zone.
            time.setText(dateFormat4.format(new Date(todo.timeMillis)));
        }

        /**
         * Builds the label/value map for the three known approval types. Any other type yields no
         * text rows, though its images are still shown.
         */
        private void bindAttendanceFields(Context context, int type, TeacherAttendance attendance,
                ViewRecycler viewCache) {
            // Cleared first because a reused card still holds the rows of its previous to-do.
            containerLayout.removeAllViews();
            // LinkedHashMap keeps insertion order, so rows appear in the order they are put here.
            // Two labels with the same text would collapse into one row.
            final HashMap<String, String> items = new LinkedHashMap<>();
            switch (type) {
                case Constants.TODO_TYPE_ATTENDANCE_LEAVE:
                    items.put(context.getString(R.string.teacher_attendance_leave_type), attendance.leaveTypeName);
                    items.put(context.getString(R.string.teacher_attendance_leave_time), attendance.eventTime);
                    items.put(context.getString(R.string.teacher_attendance_leave_reason), reasonTag + attendance.reason);
                    break;
                case Constants.TODO_TYPE_ATTENDANCE_OUT:
                    items.put(context.getString(R.string.teacher_attendance_out_time), attendance.eventTime);
                    items.put(context.getString(R.string.teacher_attendance_out_reason), reasonTag + attendance.reason);
                    break;
                case Constants.TODO_TYPE_ATTENDANCE_OVERTIME:
                    items.put(context.getString(R.string.teacher_attendance_overtime_time), attendance.eventTime);
                    items.put(context.getString(R.string.teacher_attendance_overtime_reason), reasonTag + attendance.reason);
                    break;
                default:
                    break;
            }
            addInfoRows(context, items, viewCache);
            addImageRow(context, type, attendance.images, viewCache);
        }

        /**
         * Indents the first line of content by the label's width plus 10dp, so the value starts
         * after the label while wrapped lines return to the left edge. The width is known only
         * after layout, so the span is applied in a one-shot pre-draw listener.
         */
        private void setIndentedText(final TextView leftLabel, final TextView content,
                final String contentText) {
            leftLabel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // A null value leaves the existing text of content untouched.
                    if (null != contentText) {
                        SpannableString mSpannableString = new SpannableString(contentText);
                        mSpannableString.setSpan(
                                new LeadingMarginSpan.Standard(
                                leftLabel.getWidth() + dpToPx(leftLabel.getContext(), 10.0d),
                                0), 0, mSpannableString.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        content.setText(mSpannableString);
                    }
                        // Removing itself makes the listener run only once. Returning false
                        // cancels this draw pass, so the next pass shows the indented text.
                        leftLabel.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
            });
        }

        /**
         * Rounds to the nearest pixel. At density 3.0, 10dp gives 10 × 3 + 0.5 = 30.5, which the
         * cast truncates to 30; at density 1.5 it gives 15.5, which becomes 15.
         */
        private int dpToPx(Context context, double dp) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * density + 0.5f);
        }

        /**
         * Adds one row per map entry to containerLayout, in map order.
         */
        private void addInfoRows(Context context, HashMap<String, String> items,
                ViewRecycler viewCache) {
            if (null != items && !items.isEmpty()) {
                Set<Map.Entry<String, String>> entries = items.entrySet();
                String value ;
                for (Map.Entry<String, String> entry : entries) {
                    if (null != entry) {
                        View row = obtainStandardRow(context, viewCache);
                        TextView labelName = (TextView) row.findViewById(R.id.txt_name);
                        TextView labelInfo = (TextView) row.findViewById(R.id.txt_item_info);
                        labelName.setText(entry.getKey());
                        value = entry.getValue();
                        // Only tagged values switch to a single ellipsized line. replace then
                        // strips every occurrence of the tag text before display.
                        if (null != value && value.contains(reasonTag)) {
                            labelInfo.setEllipsize(TextUtils.TruncateAt.END);
                            labelInfo.setSingleLine();
                            value = value.replace(reasonTag, "");
                        }
                        // The value's indent depends on the label's laid-out width, so
                        // setIndentedText defers it to the next pre-draw.
                        setIndentedText(labelName, labelInfo, value);
                        containerLayout.addView(row);
                    }
                }
            }
        }

        /**
         * Adds one three-column image grid row, but only when the list holds at least one image.
         */
        private void addImageRow(Context context, int type, List<String> images,
                ViewRecycler viewCache) {
            if (null != images && !images.isEmpty()) {
                View view = obtainImageRow(context, viewCache);
                RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.images_group);
                // Creating a new ImagesAdapter on each bind keeps a previous to-do's images out of
                // a reused row. The images listener is attached after the data has been set.
                imagesAdapter = new ImagesAdapter(context);
                mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                mRecyclerView.setAdapter(imagesAdapter);
                imagesAdapter.setImagesWithLimit(images, 3);
                imagesAdapter.notifyDataSetChanged();
                imagesAdapter.setClickListener(imagesListener);

                containerLayout.addView(view);
            }
        }

        /**
         * Takes a cached row under key 0 when the cache returns one, and otherwise inflates a new
         * row. attachToRoot is false because addInfoRows adds the row itself.
         */
        private View obtainStandardRow(Context context, ViewRecycler recycler) {
            View view = recycler.obtain(0);
            if (null == view) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.adapter_teacher_attendance_standard_item, containerLayout,
                                false);
            }

            return view;
        }

        /**
         * Works like obtainStandardRow, but for the image row, which is cached under key 1.
         */
        private View obtainImageRow(Context context, ViewRecycler recycler) {
            View view = recycler.obtain(1);
            if (null == view) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.adapter_mine_matter_leave_item, containerLayout, false);
            }
            return view;
        }
    }
}
