package com.pridano.edu.admin.ui.receiver.todo;

import android.content.Context;
import android.edu.admin.business.domain.Student;
import android.edu.admin.business.domain.Todo;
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
import com.pridano.edu.admin.attendance.TodoListCache;
import com.pridano.edu.admin.ui.handle.HandleBase;
import com.pridano.edu.admin.ui.handle.TodoActionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodoAdapter extends HandleBase {

  private final List<TodoListItem> items = new ArrayList<>();
  private List<Todo> todos;
  private TodoActionListener listener;
  private PageEntity.Page page;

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
        // When no page is set, no footer row is added.
        if (page != null) {
          if (!page.isEnd()) {
            items.add(new FooterMoreItem());
          } else {
            items.add(new FooterEndItem());
          }
        }
      }
    }
  };

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((TypedHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
    return createHolder(container, viewType);
  }

  public void setPage(PageEntity.Page page) {
    this.page = page;
  }

  TodoAdapter(Context context) {
    super(context);
    // Registered here so notifyDataSetChanged rebuilds items. Only onChanged is overridden, so
    // range notifications such as notifyItemRemoved leave items unchanged.
    registerAdapterDataObserver(dataObserver);
  }

  void setTodos(List<Todo> todos) {
    // Keeps the given list itself, so appendTodos and removeTodo later change that same list.
    this.todos = todos;
  }

  void appendTodos(PageEntity.Page page, List<Todo> todos) {
    this.page = page;
    // Appending before any setTodos starts a new list, so a first page can also be added this way.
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
    if ((todos != null) && !todos.isEmpty()) {
      for (Todo todo : todos) {
        if ((todo != null) && TextUtils.equals(todoId, todo.todoID)) {
          todos.remove(todo);
          break;
        }
      }
    }
  }

  public void clear() {
    // After this, the next onChanged produces an empty items list.
    page = null;
    todos = null;
  }

  public void setListener(TodoActionListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Falls back to the base view type when items is empty.
    return !items.isEmpty() ? items.get(position).getViewType() : super.getItemViewType(position);
  }

  public TypedHolder createHolder(ViewGroup container, int viewType) {
    TypedHolder holder = null;
    switch (viewType) {
      // Case values must match the getViewType results of the item classes; an unknown type
      // returns null.
      case 1:
        holder = new BorderHolder(context, container);
        break;
      case 2:
        holder = new StandardHolder(context, container);
        break;
      case 3:
        holder = new FooterMoreHolder(context, container);
        break;
      case 4:
        holder = new FooterEndHolder(context, container);
        break;
      default:
        break;
    }
    return holder;
  }

  public void bindHolder(TypedHolder holder, int position) {
    // The view type for this position has already picked a holder whose bind expects this item's
    // class.
    holder.bind(items.get(position), listener);
  }

  @Override
  public void destroy() {
    super.destroy();
    // Once unregistered, later notifications no longer rebuild items.
    unregisterAdapterDataObserver(dataObserver);
    items.clear();
  }

  public interface TodoListItem {

    int getViewType();

  }

  private static class BorderItem implements TodoListItem {

    @Override
    public int getViewType() {
      return 1;
    }

  }

  public abstract static class TypedHolder<TI extends TodoListItem> extends HandleBase.HandleHolder {

    TypedHolder(Context context, ViewGroup parent, int layoutId) {
      super(context, parent, layoutId);
    }

    /**
     * Does nothing by default, so border and footer rows show only their static layouts.
     */
    public void bind(TI item, TodoActionListener listener) {
    }


  }

  public static class BorderHolder extends TypedHolder<BorderItem> {

    public BorderHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_todo_border);
    }

  }

  public static class StandardHolder extends TypedHolder<TodoItem> {

    @BindView(R.id.tag) ImageView tag;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.clazz_name) TextView clazzName;
    @BindView(R.id.seat_no) TextView seatNo;
    @BindView(R.id.content) TextView content;
    @BindView(R.id.ll_student) LinearLayout llStudent;
    @BindView(R.id.ll_title) LinearLayout llTitle;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.todo_alias) TextView todoAlias;
    private Todo todo;
    private TodoActionListener listener;


    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
        Locale.SIMPLIFIED_CHINESE);

    public StandardHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_todo_standard);
      final Context itemContext = itemView.getContext();
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            switch (todo.todoType) {
              case 1: // leave request
                if ((todo.leaveInfo != null) && (todo.student != null)) {
                  handleLeave(itemContext, todo, todo.student, todo.leaveInfo, listener);
                }
                break;
              case 2: // record
                if ((todo.record != null) && (todo.student != null)) {
                  handleReplenishSign(itemContext, todo, todo.student, todo.record, listener);
                }
                break;
              case 6:
                openTourRecord(itemContext);
                break;
              default:
                break;
            }
          }
        }
      });
    }

    @Override
    public void bind(TodoItem item, TodoActionListener listener) {
      super.bind(item, listener);
      Todo todo = item.getTodo();
      Context context = itemView.getContext();
      this.todo = todo;
      this.listener = listener;

      todoAlias.setText(item.getTypeLabel(context));
      com.pridano.edu.admin.attendance.TodoItem todoCache = TodoListCache.getInstance(context).getTodo(todo.todoType);
      tag.setImageBitmap(todoCache.createTagBitmap(context));

      applyTypeStyle(context, todo);

      Student student = todo.student;
      name.setText(student != null ? student.name : null);
      clazzName.setText(student != null ? student.clazzName : null);
      seatNo.setText(student != null ? student.seatNo : null);
      content.setText(todo.content);
      // timeMillis is formatted to minute precision by the one static format shared by all
      // holders.
      String time = dateFormat.format(new Date(todo.timeMillis));
      this.time.setText(time);
    }

    private void applyTypeStyle(Context context, Todo todo) {
      // Types 1 and 2 show the student row; type 6 hides it along with the title row and uses the
      // primary text color.
      switch (todo.todoType) {
        case 1:
        case 2:
          llStudent.setVisibility(View.VISIBLE);
          llTitle.setVisibility(View.GONE);
          content.setTextColor(ContextCompat.getColor(context, R.color.palette_primary_color));
          break;
        case 6:
          llStudent.setVisibility(View.GONE);
          llTitle.setVisibility(View.GONE);
          content.setTextColor(ContextCompat.getColor(context, R.color.palette_primary_text_color));
          break;
        default:
          break;
      }
    }

  }


  private static class TodoItem implements TodoListItem {

    private final Todo todo;

    public TodoItem(Todo todo) {
      this.todo = todo;
    }

    public Todo getTodo() {
      return this.todo;
    }

    String getTypeLabel(Context context) {
      String label;
      switch (todo.todoType) {

        case 6:
          label = context.getString(R.string.todo_input);
          break;
        default:
          label = context.getString(R.string.pending_treatment);//默认是待处理的记录
          break;
      }
      return label;
    }

    @Override
    public int getViewType() {
      return 2;
    }
  }

  private static class FooterEndItem implements TodoListItem {

    @Override
    public int getViewType() {
      return 4;
    }

  }

  private static class FooterMoreItem implements TodoListItem {

    @Override
    public int getViewType() {
      return 3;
    }
  }

  public static class FooterEndHolder extends TodoAdapter.TypedHolder<FooterEndItem> {

    FooterEndHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_footer_end);
    }

  }

  public static class FooterMoreHolder extends TypedHolder<FooterMoreItem> {

    FooterMoreHolder(Context context, ViewGroup parent) {
      super(context, parent, R.layout.adapter_footer_more);
    }

  }
}
