package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class TodoListCache {
    private Context context;
    private final SparseArrayCompat<TodoItem> todos = new SparseArrayCompat<>();
    private static volatile TodoListCache instance;
    private TodoListCache(Context context){
        // Prefers the application context so the singleton holds that rather than the caller's.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadTodos(){
        // Parses only while the map is empty; the method is synchronized so concurrent first calls
        // load once.
        if(todos.size() == 0){
            final TypedArray ta = context.getResources().obtainTypedArray(R.array.todo_list);
            for(int i=0;i<ta.length();i++){
                final int id = ta.getResourceId(i, 0);
                final TypedArray tmp = context.obtainStyledAttributes(id, StyleableAttrs.ApprovalTodo);
                final TodoItem todoItem = new TodoItem();
                for(int j=0;j<tmp.getIndexCount();j++){
                    final int attr = tmp.getIndex(j);
                    switch (attr){
                        case R.styleable.ApprovalTodo_todoAlias:
                            todoItem.setAlias(tmp.getText(attr));
                            break;
                        case R.styleable.ApprovalTodo_todoLabel:
                            todoItem.setLabel(tmp.getText(attr));
                            break;
                        case R.styleable.ApprovalTodo_todoIcon:
                            todoItem.setIconRes(tmp.getResourceId(attr, 0));
                            break;
                        case R.styleable.ApprovalTodo_todoType:
                            // Styles without a type attribute become type 0, the fallback key, and
                            // createTagBitmap returns null for such items.
                            todoItem.setTodoType(tmp.getInt(attr, 0));
                            break;
                    }
                }

                // When two styles share a type, the later one wins.
                todos.put(todoItem.getTodoType(), todoItem);
                tmp.recycle();
            }

            ta.recycle();
        }
    }

    public TodoItem getTodo(int todo){
        loadTodos();
        TodoItem todoItem = todos.get(todo);
        // For example, type 4 with only 0, 1, 2 and 6 loaded returns the type-0 item. The result
        // is null when type 0 is absent.
        return todoItem == null ? todos.get(0) : todoItem;
    }

    public List<TodoItem> getDefaultTodos(){
        final List<TodoItem> list = new ArrayList<>();
        list.add(getTodo(0));
        // The order is 0, 2, 1, 6 rather than numeric. A type missing from resources adds the
        // type-0 entry in its place.
        list.add(getTodo(2));
        list.add(getTodo(1));
        list.add(getTodo(6));
        return list;
    }

    /**
     * Synchronized lazy creation; later context arguments are ignored.
     */
    public static synchronized TodoListCache getInstance(Context context){
        if(instance == null)
            instance = new TodoListCache(context);

        return instance;
    }
}
