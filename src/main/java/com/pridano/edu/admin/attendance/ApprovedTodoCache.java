package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.edu.admin.business.domain.Constants;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * 已审批
 *
 */
public class ApprovedTodoCache {
    private Context context;
    private final SparseArrayCompat<TodoItem> todos = new SparseArrayCompat<>();
    private static volatile ApprovedTodoCache instance;
    private ApprovedTodoCache(Context context){
        // Keeps the application context when available, so the singleton holds that rather than
        // the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadTodos(){
        // Parsing runs only while the map is empty, so later calls return at once. If the array
        // has no elements, the map stays empty and every call parses again.
        if(todos.size() == 0){
            final TypedArray ta = context.getResources().obtainTypedArray(R.array.approved);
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
                            todoItem.setTodoType(tmp.getInt(attr, Constants.TODO_TYPE_APPROVE_ALL));
                            break;
                    }
                }

                todos.put(todoItem.getTodoType(), todoItem);
                // Each per-element TypedArray is recycled before the next is obtained, and the
                // outer array is recycled after the loop.
                tmp.recycle();
            }

            ta.recycle();
        }
    }

    public TodoItem getTodo(int todo){
        loadTodos();
        TodoItem todoItem = todos.get(todo);
        // Unknown types get the all-approvals entry; if that entry is also absent, null is
        // returned.
        return todoItem == null ? todos.get(Constants.TODO_TYPE_APPROVE_ALL) : todoItem;
    }

    public List<TodoItem> getDefaultTodos(){
        final List<TodoItem> list = new ArrayList<>();
        list.add(getTodo(Constants.TODO_TYPE_APPROVE_ALL));
        list.add(getTodo(Constants.TODO_TYPE_WARRANTY));
        list.add(getTodo(Constants.TODO_TYPE_CAR));
        list.add(getTodo(Constants.TODO_TYPE_SUBSCRIPTION));
        list.add(getTodo(Constants.TODO_TYPE_LESSON));
        return list;
    }

    /**
     * Synchronized so that only one instance is created. The first caller's context is the one
     * kept, and later arguments are ignored.
     */
    public static synchronized ApprovedTodoCache getInstance(Context context){
        if(instance == null)
            instance = new ApprovedTodoCache(context);

        return instance;
    }
}
