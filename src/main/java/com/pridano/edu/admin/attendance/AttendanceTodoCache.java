package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.edu.admin.business.domain.Constants;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTodoCache {
    private Context context;
    private final SparseArrayCompat<TodoItem> todos = new SparseArrayCompat<>();
    private static volatile AttendanceTodoCache instance;
    private AttendanceTodoCache(Context context){
        // Prefers the application context so the singleton holds that rather than the caller's
        // context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void loadTodos(){
        // Parses only while the map is empty; an array with no elements leaves it empty, so each
        // call parses again.
        if(todos.size() == 0){
            final TypedArray ta = context.getResources().obtainTypedArray(R.array.attendance);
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
                            todoItem.setTodoType(tmp.getInt(attr, Constants.TODO_TYPE_ATTENDANCE_ALL));
                            break;
                        // Other attributes in the ApprovalTodo set are ignored.
                        default:
                    }
                }

                todos.put(todoItem.getTodoType(), todoItem);
                // Recycles the per-element array before moving to the next element; the outer
                // array is recycled after the loop.
                tmp.recycle();
            }

            ta.recycle();
        }
    }

    public TodoItem getTodo(int todo){
        loadTodos();
        TodoItem todoItem = todos.get(todo);
        // Unknown types get the all-attendance entry, and null is returned if that entry is absent
        // too.
        return todoItem == null ? todos.get(Constants.TODO_TYPE_ATTENDANCE_ALL) : todoItem;
    }

    public List<TodoItem> getDefaultTodos(){
        final List<TodoItem> list = new ArrayList<>();
        list.add(getTodo(Constants.TODO_TYPE_ATTENDANCE_ALL));
        list.add(getTodo(Constants.TODO_TYPE_ATTENDANCE_LEAVE));
        list.add(getTodo(Constants.TODO_TYPE_ATTENDANCE_OUT));
        list.add(getTodo(Constants.TODO_TYPE_ATTENDANCE_OVERTIME));
        return list;
    }

    /**
     * Synchronized lazy creation; only the first caller's context is stored.
     */
    public static synchronized AttendanceTodoCache getInstance(Context context){
        if(instance == null)
            instance = new AttendanceTodoCache(context);

        return instance;
    }
}
