package com.pridano.edu.admin.ui.receiver;

import android.edu.admin.business.domain.Todo;

import com.pridano.edu.admin.ui.handle.TodoActionListener;

public class EmptyTodoHandler implements TodoActionListener {

    @Override
    public void onApproved(Todo o) {
        handleTodoClick(o);
    }

    @Override
    public void onSignConfirmed(Todo o, int subTodoType) {
        handleTodoAction(o, subTodoType);
    }

    @Override
    public void onRejected(Todo o, CharSequence action) {
        handleTodoInput(o, action);
    }

    @Override
    public void onActionDone(String action) {

    }

    public void handleTodoClick(Todo todo) {

    }

    public void handleTodoInput(Todo todo, CharSequence action) {

    }

    public void handleTodoAction(Todo todo, int subTodoType) {

    }
}
