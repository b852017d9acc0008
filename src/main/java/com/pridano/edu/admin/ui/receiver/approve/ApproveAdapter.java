package com.pridano.edu.admin.ui.receiver.approve;

import android.content.Context;
import android.content.res.ColorStateList;
import android.edu.admin.business.domain.CarInfo;
import android.edu.admin.business.domain.Lesson;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.Subscription;
import android.edu.admin.business.domain.Todo;
import android.edu.admin.business.domain.WarrantyInfo;
import android.network.resty.domain.PageEntity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.ApprovedTodoCache;
import com.pridano.edu.admin.ui.handle.HandleBase;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.ui.receiver.todo.TodoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApproveAdapter extends HandleBase {
    /**
     * Passed to every holder on bind; StandardHolder keeps it for its click handler.
     */
    private TodoActionListener listener;
    private List<Todo> todos;
    /**
     * Decides the footer: the more footer when the page has not ended, the end footer when it has,
     * and none when the page is null.
     */
    private PageEntity.Page page;

    private final List<TodoAdapter.TodoListItem> items = new ArrayList<>();
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();

            if (todos != null && !todos.isEmpty()) {
                for (Todo todo : todos) {
                    if (todo != null) {
                        items.add(new BorderItem());
                        items.add(new TodoItem(todo));
                    }
                }

                if (page != null) {
                    if (!page.isEnd()) {
                        items.add(new MoreItem());
                    } else {
                        items.add(new EndItem());
                    }
                }
            }
        }
    };

    public ApproveAdapter(Context context) {
        super(context);
        // Registering here means the first notification already builds the rows.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The holder was created for this row's view type, so bind gets the row class it expects.
        // The raw ApproveHolder type makes the call unchecked, which the annotation silences.
        bindHolder((ApproveHolder) viewHolder, pos);
    }

    public ApproveHolder createHolder(ViewGroup parent, int viewType) {
        ApproveHolder holder = null;

        // view types: 1 border, 2 standard, 3 more footer, 4 end footer
        switch (viewType) {
            case 1:
                holder = new BorderHolder(context, parent);
                break;
            case 2:
                holder = new StandardHolder(context, parent);
                break;
            case 3:
                holder = new MoreFooterHolder(context, parent);
                break;
            case 4:
                holder = new EndFooterHolder(context, parent);
                break;
        }

        return holder;
    }

    public void setPage(PageEntity.Page page) {
        this.page = page;
    }

    /**
     * Stores the caller's list object itself, so appendTodos and removeTodo later change that same
     * list.
     */
    void setTodos(List<Todo> todos) {
        this.todos = todos;
    }

    void appendTodos(PageEntity.Page page, List<Todo> todos) {
        this.page = page;
        if (this.todos == null) {
            this.todos = new ArrayList<>();
        }

        if (todos != null && !todos.isEmpty()) {
            this.todos.addAll(todos);
        }
    }

    boolean hasTodos() {
        return todos != null && !todos.isEmpty();
    }

    void removeTodo(String todoId) {
        if (todos != null && !todos.isEmpty()) {
            for (Todo todo : todos) {
                if (todo != null) {
                    if (TextUtils.equals(todoId, todo.todoID)) {
                        todos.remove(todo);
                        // Breaking right after the removal keeps the for-each loop from stepping
                        // its iterator over the list it just changed.
                        break;
                    }
                }
            }
        }
    }

    /**
     * The rows on screen stay until the next notification rebuilds them from the emptied state.
     */
    public void clear() {
        page = null;
        todos = null;
    }

    public void setListener(TodoActionListener listener) {
        this.listener = listener;
    }


    public void bindHolder(ApproveHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!items.isEmpty()) {
            return items.get(position).getViewType();
        }

        return super.getItemViewType(position);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering keeps later notifications from rebuilding rows after teardown.
        unregisterAdapterDataObserver(dataObserver);

        items.clear();
        todos = null;
        listener = null;
    }

    private static class BorderItem implements TodoAdapter.TodoListItem {

        public BorderItem() {

        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    private static class TodoItem implements TodoAdapter.TodoListItem {
        private final Todo todo;

        public TodoItem(Todo todo) {
            this.todo = todo;
        }

        public Todo getTodo() {
            return todo;
        }

        String getStatusText(Context context) {
            return context.getString(R.string.pending_treatment);
        }


        @Override
        public int getViewType() {
            return 2;
        }
    }

    private static class MoreItem implements TodoAdapter.TodoListItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }

    private static class EndItem implements TodoAdapter.TodoListItem {
        @Override
        public int getViewType() {
            return 4;
        }
    }

    /**
     * Base holder for approve rows. bind does nothing by default, so the border and footer
     * holders, which don't override it, only show their layouts.
     */
    public abstract static class ApproveHolder<T extends TodoAdapter.TodoListItem> extends HandleHolder {

        ApproveHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(T t, final TodoActionListener listener) {

        }
    }

    public static class StandardHolder extends ApproveHolder<TodoItem> {
        /**
         * One formatter shared by every StandardHolder; the pattern gives dates to the minute.
         */
        private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.clazz_name)
        TextView clazzName;
        @BindView(R.id.seat_no)
        TextView seatNo;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.ll_student)
        LinearLayout llStudent;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.todo_alias)
        TextView todoAlias;

        private Todo todo;
        private TodoActionListener listener;

        private final int defaultStudentVisibility;
        private final int defaultTitleVisibility;
        private final ColorStateList defaultContentColor;

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_standard);
            final Context itemContext = itemView.getContext();
            defaultStudentVisibility = llStudent.getVisibility();
            defaultTitleVisibility = llTitle.getVisibility();
            defaultContentColor = content.getTextColors();

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        switch (todo.todoType) {
                            case 3:
                                handleCar(itemContext, todo, todo.carInfo, listener);
                                break;
                            case 4:
                                handleSubscription(itemContext, todo, todo.subscription, listener);
                                break;
                            case 5:
                                handleLesson(itemContext, todo, todo.lesson, listener);
                                break;
                            case 7:
                                handleWarranty(itemContext, todo, todo.warrantyInfo, listener);
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void bind(TodoItem item, final TodoActionListener listener) {
            super.bind(item, listener);

            Todo todo = item.getTodo();
            Context context = itemView.getContext();

            this.todo = todo;
            this.listener = listener;

            todoAlias.setText(item.getStatusText(context));

            com.pridano.edu.admin.attendance.TodoItem todoTag = ApprovedTodoCache.getInstance(context).getTodo(todo.todoType);
            tag.setImageBitmap(todoTag.createTagBitmap(context));

            applyLayout(context, todo);

            // The title is null for types without one, or when the type's data is missing.
            String itemTitle = buildTitle(context, todo);
            title.setText(itemTitle);

            // Without a student, the name, class and seat texts are set to null, which clears
            // values left from an earlier bind.
            Student student = todo.student;
            name.setText(student != null ? student.name : null);
            clazzName.setText(student != null ? student.clazzName : null);
            seatNo.setText(student != null ? student.seatNo : null);
            content.setText(todo.content);

            time.setText(dateFormat.format(new Date(todo.timeMillis)));
        }

        private String buildTitle(Context context, Todo todo) {
            String itemTitle = null;

            switch (todo.todoType) {
                case 3:
                    CarInfo carInfo = todo.carInfo;
                    if (carInfo != null) {
                        itemTitle = context.getString(R.string.car_format, dateFormat.format(new Date(carInfo.startTime)),
                                dateFormat.format(new Date(carInfo.endTime)));
                    }
                    break;
                case 4:
                    Subscription subscription = todo.subscription;
                    if (subscription != null) {
                        itemTitle = context.getString(R.string.todo_item_title_format, subscription.name, subscription.title);
                    }
                    break;
                case 5:
                    Lesson lesson = todo.lesson;
                    if (lesson != null) {
                        itemTitle = context.getString(R.string.todo_item_title_format, lesson.changeClazz,
                                context.getString(R.string.lesson_format, lesson.teacherName));
                    }
                    break;
                case 7:
                    WarrantyInfo warrantyInfo = todo.warrantyInfo;
                    if (warrantyInfo != null) {
                        itemTitle = warrantyInfo.title;
                    }
                    break;
            }

            return itemTitle;
        }

        private void applyLayout(Context context, Todo todo) {
            // Only types 3, 4, 5 and 7 change the layout: the student row is hidden, the title row
            // shown and the content recoloured. Other types restore the layout's original state.
            switch (todo.todoType) {
                default:
                    llStudent.setVisibility(defaultStudentVisibility);
                    llTitle.setVisibility(defaultTitleVisibility);
                    content.setTextColor(defaultContentColor);
                    break;
                case 3:
                case 4:
                case 5:
                case 7:
                    llStudent.setVisibility(View.GONE);
                    llTitle.setVisibility(View.VISIBLE);

                    content.setTextColor(ContextCompat.getColor(context, R.color.palette_primary_text_color));
                    break;
            }
        }
    }

    public static class BorderHolder extends ApproveHolder<BorderItem> {

        public BorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    /**
     * Footer row added while the page has more data.
     */
    public static class MoreFooterHolder extends ApproveHolder<MoreItem> {

        MoreFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    /**
     * Footer row added once the page reports its end.
     */
    public static class EndFooterHolder extends ApproveHolder<EndItem> {

        EndFooterHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }
}
