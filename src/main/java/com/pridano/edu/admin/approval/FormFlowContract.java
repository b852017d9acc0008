/*
 * Pairs an abstract presenter for form flows with the view it drives. The presenter takes its view
 * in the constructor and hands it to BaseContract.BasePresenter. Subclasses implement loading
 * (with a reload flag), refresh state and empty-state handling, and the view receives flows, more
 * flows, errors, toasts, an empty view or a hide-loading call.
 */
package com.pridano.edu.admin.approval;

import android.content.Context;
import android.edu.admin.business.domain.FormFlow;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.List;

/**
 * The contract for form flows
 */
public interface FormFlowContract {
	abstract class FormFlowPresenter extends BaseContract.BasePresenter<FormFlowView> {
		public FormFlowPresenter(final Context context, final FormFlowView view) {
			super(context, view);
		}

		public abstract void loadFlows(final boolean reload);

		public abstract void setRefreshing(final boolean refresh);

		public abstract void showEmptyState(final boolean loading, final boolean old);
	}

	interface FormFlowView extends BaseContract.BaseView {
		void showFlows(final List<FormFlow> flows, final boolean more);

		void showMoreFlows(final List<FormFlow> flows, final boolean more);

		void showError(final String msg);

		void showToast(final String msg);

		void showEmptyView();

		void hideLoading();
	}
}
