package com.pridano.edu.admin.ui.todo;

import android.content.Context;
import android.app.statusbar.ViewRecycler;
import android.edu.admin.business.domain.todo.ApprovalTodo;
import android.edu.admin.business.domain.todo.Content;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.adapter.ContextAdapter;
import com.pridano.edu.admin.image.GlideApp;
import com.pridano.edu.admin.attendance.ApproveStyle;
import com.pridano.edu.admin.attendance.ApproveStyleCache;
import com.pridano.edu.admin.util.ListUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 审批待办
 */
public class TodoApproveAdapter extends ContextAdapter {

    private final List<AdapterItem> items = new ArrayList<>();

    private OnTodoClickListener itemClickListener;

    /**
     * 子项的类型
     * <li>{@code 0} 通用类型</li>
     * <li>{@code 1} 研发模式边框</li>
     * <li>{@code 2} 底部加载更多</li>
     * <li>{@code 3} 底部无更多</li>
     */
    interface AdapterItem {
        int getViewType();
    }

    private List<ApprovalTodo> todos = new ArrayList<>();
    private boolean noMore;
    private boolean loadFailed = false;

    private final ViewRecycler viewPool = new ViewRecycler();

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            items.clear();
            if (!ListUtils.isNullOrEmpty(todos)) {
                for (ApprovalTodo todo : todos) {
                    if (todo != null) {
                        items.add(new TodoItem(todo, viewPool));
                    }
                }
            }

            if (noMore) {
                items.add(new FooterEndItem());
            } else {
                items.add(new FooterLoadingItem(loadFailed));
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The adapter observes its own changes so notifyDataSetChanged rebuilds items; until then
     * getItemCount stays at zero, as items starts empty.
     */
    public TodoApproveAdapter(Context context) {
        super(context);
        super.registerAdapterDataObserver(dataObserver);
    }

    boolean hasTodos() {
        return todos != null && !todos.isEmpty();
    }

    /**
     * Replaces the to-dos but keeps the current loadFailed flag; like appendTodos it changes only
     * the backing list, so callers must still signal a full data change to refresh the rows.
     */
    public void setData(List<ApprovalTodo> todos, boolean noMore) {
        this.todos.clear();
        appendTodos(todos, noMore, this.loadFailed);
    }

    /**
     * The list must be non-null, as addAll throws otherwise; the flags replace the previous values
     * rather than combining with them.
     */
    public void appendTodos(List<ApprovalTodo> todos, boolean noMore, boolean loadFailed) {
        this.todos.addAll(todos);
        this.noMore = noMore;
        this.loadFailed = loadFailed;
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            AdapterItem removed = items.remove(position);
            if (removed instanceof TodoItem && todos != null) {
                todos.remove(((TodoItem) removed).todo);
            }
            notifyItemRemoved(position);
        }
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    public void setItemClickListener(OnTodoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Maps the view types reported by the items to holders; any other type yields null.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new StandardHolder(context, parent);
                break;
            case 1:
                holder = new DeveloperBorderHolder(context, parent);
                break;
            case 2:
                holder = new FooterLoadingHolder(context, parent);
                break;
            case 3:
                holder = new FooterEndHolder(context, parent);
                break;
        }
        return holder;
    }

    public void bindHolder(ItemHolder holder, int position) {
        // The item at this position is handed to the holder, which casts it to its own item type,
        // so the holder chosen for a view type must match the item that reports it.
        holder.bind(context, items.get(position), itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // 销毁持有的对象
    @Override
    public void destroy() {
        // After destroy the observer is gone, so a later full-change signal no longer rebuilds
        // items.
        super.destroy();
        items.clear();
        super.unregisterAdapterDataObserver(dataObserver);
        if (todos != null) {
            todos.clear();
        }
        viewPool.clear();
    }

    //----------------------------------
    // ViewHolder
    //----------------------------------

    abstract static class ItemHolder<T extends AdapterItem> extends com.pridano.edu.admin.base.adapter.ItemHolder {

        public ItemHolder(Context context, ViewGroup parent, int layoutId) {
            super(context, parent, layoutId);
        }

        public void bind(Context context, T item, OnTodoClickListener itemClickListener) {
            // 子类按需绑定
        }

    }

    static class StandardHolder extends ItemHolder<TodoItem> {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.approve_title)
        TextView approveTitle;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.status)
        TextView status;

        private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);

        public StandardHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_approve_todo);
        }

        @Override
        public void bind(Context context, final TodoItem item, final OnTodoClickListener itemClickListener) {
            super.bind(context, item, itemClickListener);

            final ApprovalTodo approval = item.todo;
            GlideApp
                .with(context)
                .load(approval.icon)
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .centerCrop()
                .into(icon);

            // createTime is read as epoch milliseconds and shown as month-day hour:minute.
            time.setText(dateFormat.format(new Date(approval.createTime)));
            approveTitle.setText(approval.approvalTitle);

            // The text color comes from the style cached for the status code, while the label is
            // statusName as given.
            ApproveStyle style = ApproveStyleCache.getInstance(context).getStyle(approval.status);
            status.setTextColor(style.getColor());
            status.setText(approval.statusName);

            // 重新填充contentLayout
            contentLayout.removeAllViews();
            // The content layout was just emptied because holders are reused across positions;
            // without that, lines from earlier rows would pile up on each rebind.
            ViewRecycler viewPool = item.viewPool;
            bindContents(context, approval.contents, viewPool);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition is read at click time, so the reported position stays
                        // right after rows above were removed.
                        itemClickListener.onTodoClick(getAdapterPosition(), approval.flowID, approval.todoID, approval.todoType);
                    }
                }
            });

        }

        private void bindContents(Context context, List<Content> contents, ViewRecycler viewPool) {
            // A null or empty content list leaves the block empty and null entries are skipped; a
            // titled entry is formatted with approve_todo_content from its title and text, an
            // untitled one shows its text alone.
            if (contents != null && !contents.isEmpty()) {
                for (Content c : contents) {
                    if (c != null) {
                        View view = obtainContentView(context, contentLayout, viewPool);
                        TextView text = (TextView) view.findViewById(R.id.text);
                        // 若有标题，则与标题一起格式化显示
                        if (c.title != null) {
                            text.setText(context.getString(R.string.approve_todo_content, c.title, c.text));
                        } else {
                            text.setText(c.text);
                        }
                        contentLayout.addView(view);
                    }
                }
            }
        }

        private View obtainContentView(Context context, LinearLayout parent, ViewRecycler viewPool) {
            // Takes a view of type 0 from the shared pool when one is available, otherwise
            // inflates a new line without attaching it, since bindContents adds it itself.
            View view = viewPool.obtain(0);
            if (view != null) {
                return view;
            }
            view = LayoutInflater.from(context).inflate(R.layout.view_approve_todo, parent, false);
            return view;
        }

    }

    static class DeveloperBorderHolder extends ItemHolder<AdapterItem> {

        public DeveloperBorderHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_developer_border);
        }

    }

    static class FooterLoadingHolder extends ItemHolder<FooterLoadingItem> {

        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.text)
        TextView txtMore;

        FooterLoadingHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_more);
        }

        @Override
        public void bind(final Context context, final FooterLoadingItem item, final OnTodoClickListener itemClickListener) {
            super.bind(context, item, itemClickListener);
            // A holder may be reused between the two states, so each branch sets the spinner, the
            // text and the click listener; the loading state clears any earlier retry listener.
            progressBar.setVisibility(item.loadFailed ? View.GONE : View.VISIBLE);
            if (!item.loadFailed) {
                txtMore.setText(context.getString(R.string.tag_refresh));
                itemView.setOnClickListener(null);
            } else {
                txtMore.setText(R.string.tag_error);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The spinner shows right away on retry; nothing happens if no
                            // listener is set.
                            progressBar.setVisibility(View.VISIBLE);
                            itemClickListener.onRetryClick(v, getAdapterPosition(), item);
                        }
                    }
                });
            }
        }

    }

    static class FooterEndHolder extends ItemHolder<FooterEndItem> {

        FooterEndHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.adapter_footer_end);
        }

    }

    //----------------------------------
    // 列表项
    //----------------------------------

    static class TodoItem implements AdapterItem {

        private final ApprovalTodo todo;

        private final ViewRecycler viewPool;

        public TodoItem(ApprovalTodo todo, ViewRecycler viewPool) {
            this.todo = todo;
            this.viewPool = viewPool;
        }

        @Override
        public int getViewType() {
            return 0;
        }

    }

    public static class FooterLoadingItem implements AdapterItem {

        private boolean loadFailed;

        FooterLoadingItem(boolean loadFailed) {
            this.loadFailed = loadFailed;
        }

        @Override
        public int getViewType() {
            return 2;
        }

    }

    static class FooterEndItem implements AdapterItem {

        @Override
        public int getViewType() {
            return 3;
        }


    }

    //----------------------------------
    // 事件监听器
    //----------------------------------

    public interface OnTodoClickListener {

        /**
         * 条目点击事件
         */
        void onTodoClick(int position, String flowID, String todoID, int todoType);

        /**
         * 获取更多事件
         */
        void onRetryClick(View view, int position, Object item);

    }

}
