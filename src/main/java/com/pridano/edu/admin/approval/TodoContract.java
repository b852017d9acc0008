package com.pridano.edu.admin.approval;

import android.content.Context;
import android.edu.admin.business.domain.Todo;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * The contract for todos
 */
public interface TodoContract {
	abstract class TodoPresenter extends BaseContract.BasePresenter<TodoView> {
		public TodoPresenter(final Context context, final TodoView view) {
			super(context, view);
		}

		public abstract void submitTodos(final List<Integer> types, final int mid, final int currentFlow, final long key, final boolean master);

		/**
		 * Does nothing while this.view is null, so subclasses can call it in any state without
		 * checking the view first. notifyTodoUndone below keeps the same rule.
		 */
		protected final void notifyTodoDone(final int mid, final int currentFlow, final long key) {
			if (null != this.view) {
				this.view.showTodoDone(mid, currentFlow, key);
			}
		}

		protected final void notifyTodoUndone(final int mid, final int currentFlow, final long key) {
			if (null != this.view) {
				this.view.showTodoUndone(mid, currentFlow, key);
			}
		}
	}

	interface TodoView extends BaseContract.BaseView {
		void showTodos(final int mid, final int currentFlow, final long key, final PageEntity.Page page, final List<Todo> todos);

		void showTodoDetail(final int mid, final int currentFlow, final long key, final String mailbox);

		void showTodoDone(final int mid, final int currentFlow, final long key);

		void showTodoUndone(final int mid, final int currentFlow, final long key);
	}
}
