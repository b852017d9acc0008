package com.pridano.edu.admin.ui.receiver.quality;

import android.content.Context;
import android.edu.admin.business.domain.Behavior;
import android.edu.admin.business.domain.Constants;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.Todo;
import android.network.resty.domain.PageEntity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.attendance.QualityManager;
import com.pridano.edu.admin.ui.handle.HandleBase;
import com.pridano.edu.admin.ui.handle.TodoActionListener;
import com.pridano.edu.admin.ui.receiver.todo.TodoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QualityAdapter extends HandleBase {


    private final List<TodoAdapter.TodoListItem> items = new ArrayList<>();
    private List<Todo> todos;
    private PageEntity.Page page;
    private TodoActionListener clickListener;


    /**
     * Data observer to maintain the internal items based on external todos and page.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (todos != null && !todos.isEmpty()) {
                for (Todo todo : todos) {
                    // Null entries are skipped and add neither a border nor a content row.
                    if (todo == null) continue;
                    // i. Use two items, as the border and content.
                    items.add(new BorderItem());
                    items.add(new TodoItem(todo));
                }
                if (page != null) {
                    if (!page.isEnd()) items.add(new FooterMoreItem());
                    else items.add(new FooterEndItem());
                }
            }
        }
    };



    QualityAdapter(Context context) {
        super(context);
        // Registered here so that the first data-change notification already builds the items. The
        // destroy method removes it.
        registerAdapterDataObserver(dataObserver);
    }



    /**
     * Type 1 is a border, 2 to-do content, 3 the more-footer and 4 the end-footer, matching the
     * getViewType values of the item classes below.
     */
    public QualityHolder createHolder(ViewGroup parent, int viewType) {
        QualityHolder holder = null;
        switch (viewType) {
            case 1: holder = new TodoBorderHolder(context, parent); break;
            case 2: holder = new StandardHolder(context, parent); break;
            case 3: holder = new FooterMoreHolder(context, parent); break;
            case 4: holder = new FooterEndHolder(context, parent); break;
        }
        return holder;
    }

    public void bindHolder(QualityHolder holder, int position) {
        // The holder at this position was created from the same item's view type, so its bindItem
        // receives the item class it expects.
        holder.bindItem(items.get(position), clickListener);
    }



    public void setPage(PageEntity.Page page) {
        this.page = page;
    }


    /**
     * Keeps the given list itself, so a later appendTodos adds into the caller's list.
     */
    void setTodos(List<Todo> todos) {
        this.todos = todos;
    }

    /**
     * The page is replaced even when the new to-dos are null or empty, which can switch the footer
     * from more to end.
     */
    void appendTodos(PageEntity.Page page, List<Todo> todos) {
        this.page = page;
        if (this.todos == null)
            this.todos = new ArrayList<>();
        if (todos != null
                && !todos.isEmpty())
            this.todos.addAll(todos);
    }

    boolean hasTodos() {
        return (todos != null && !todos.isEmpty());
    }

    public void clear() {
        page = null;
        todos = null;
    }


    public void setClickListener(TodoActionListener listener) {
        this.clickListener = listener;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The items list is empty only when the count is zero, so the fallback covers calls made
        // while no rows exist.
        return (!items.isEmpty() ? items.get(position).getViewType() : super.getItemViewType(position));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QualityHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the list, to-dos and listener afterwards drops the references to the data and
        // the click target.
        unregisterAdapterDataObserver(dataObserver);
        items.clear();
        todos = null;
        clickListener = null;
    }


    /**
     * @param <T> the bound data item
     */
    public static abstract class QualityHolder<T extends TodoAdapter.TodoListItem> extends HandleBase.HandleHolder {

        QualityHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }
        /**
         * The callback method to bind typed item data.
         * @param item the bound data item
         * @param listener the event callback object
         */
        public void bindItem(T item, TodoActionListener listener) {}
    }



    /**
     * Border row placed before every to-do.
     */
    private static class BorderItem implements TodoAdapter.TodoListItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }


    /**
     * The todo content item.
     */
    private static class TodoItem implements TodoAdapter.TodoListItem {

        private final Todo todo;

        public TodoItem(Todo todo) {
            this.todo = todo;
        }

        public Todo getTodo() {
            return todo;
        }

        /**
         * Get the pending text.
         */
        String getPendingText(Context context) {
            // Returns the same pending label for every to-do, whatever its data.
            return context.getString(R.string.pending_treatment);
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    /**
     * Last row when the page reports more to load.
     */
    private static class FooterMoreItem implements TodoAdapter.TodoListItem {
        @Override
        public int getViewType() {
            return 3;
        }
    }

    /**
     * Last row when the page reports the end.
     */
    private static class FooterEndItem implements TodoAdapter.TodoListItem {
        @Override
        public int getViewType() {
            return 4;
        }
    }


    /**
     * The footer holders and the border holder only inflate a layout; the inherited empty bindItem
     * leaves their views unchanged.
     */
    public static class FooterEndHolder extends QualityHolder<FooterEndItem> {
        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }
    }

    public static class FooterMoreHolder extends QualityHolder<FooterMoreItem> {
        FooterMoreHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }
    }

    public static class TodoBorderHolder extends QualityHolder<BorderItem> {
        public TodoBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_todo_border);
        }
    }

    public static class StandardHolder extends QualityHolder<TodoItem> {

        /**
         * Shared by every row; formats the event time as year-month-day.
         */
        private static final SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

        /**
         * The matching binding class assigns these fields and sets them back to null on unbind.
         */
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.type_content)
        TextView typeContent;
        @BindView(R.id.action)
        TextView txtAction;
        @BindView(R.id.action_content)
        TextView actionContent;
        @BindView(R.id.todo_alias)
        TextView todoAlias;


        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_quality_standard);
        }

        @Override
        public void bindItem(final TodoItem item, final TodoActionListener listener) {
            super.bindItem(item, listener);

            // With a null to-do, only the pending label is set.
            final Todo todo = item.getTodo();
            Context context = this.itemView.getContext();
            todoAlias.setText(item.getPendingText(context));

            if (todo != null) {
                // i. Bind the image tag
                com.pridano.edu.admin.attendance.TodoItem quality = QualityManager.getInstance(context).getQuality(todo.todoType);
                tag.setImageBitmap(quality.createTagBitmap(context));
                // ii. Bind the title and content
                bindTypeFields(context, todo);
                String titleString = getTitle(context, todo);
                title.setText(titleString);
                // eventTime is taken as milliseconds since the epoch, as the Date constructor
                // expects.
                time.setText(dateFormat5.format(new Date(todo.eventTime)));
                // iii. Handle click
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener may be null, and then a click does nothing.
                        if (listener != null)
                            listener.onActionDone(todo.url);
                    }
                });
            }
        }

        private String getTitle(Context context, Todo todo) {
            String result = null;
            Student student = todo.student;
            // The first case has no break outside its if. A null student falls through into the
            // second case, whose check also fails, so the title is null. Any other type also
            // yields null.
            switch (todo.todoType) {
                case Constants.TODO_TYPE_QUALITY_ACTION:
                    // 101 is for { student title – class}
                    if (student != null) {
                        result = context.getString(R.string.todo_item_title_format, student.name, student.clazzName);
                        break;
                    }
                case Constants.TODO_TYPE_QUALITY_SOCIAL_PRACTICE:
                    // 102 is for { student title }
                    if (student != null) {
                        result = student.name;
                        break;
                    }
            }
            return result;
        }

        /**
         * The action type shows the type and action labels and fills the content from the behavior
         * when present. Social practice hides both labels and shows the to-do's own title and
         * content, with the content in the secondary text colour. Other types leave these views
         * unchanged.
         */
        private void bindTypeFields(Context context, Todo todo) {
            switch (todo.todoType) {
                case Constants.TODO_TYPE_QUALITY_ACTION:
                    type.setVisibility(View.VISIBLE);
                    txtAction.setVisibility(View.VISIBLE);
                    Behavior behavior = todo.behavior;
                    if (behavior != null) {
                        typeContent.setText(behavior.typeName);
                        actionContent.setText(behavior.doings);
                    }
                    break;
                case Constants.TODO_TYPE_QUALITY_SOCIAL_PRACTICE:
                    type.setVisibility(View.GONE);
                    txtAction.setVisibility(View.GONE);
                    typeContent.setText(todo.title);
                    actionContent.setText(todo.content);
                    actionContent.setTextColor(context.getResources().getColor(R.color.palette_secondary_text_color));
                    break;
            }
        }

    }


}
