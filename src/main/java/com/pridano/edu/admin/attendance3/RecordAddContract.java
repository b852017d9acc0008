/*
 * Pairs a presenter and a view for adding one record. Subclasses save a record from its type, id
 * and time, and the view is handed either the resulting RecordAdd or an error message.
 */
package com.pridano.edu.admin.attendance3;

import android.content.Context;
import android.edu.admin.business.domain.RecordAdd;

import com.pridano.edu.admin.presenter.BaseContract;

/**
 * The contract for adding records
 */
public interface RecordAddContract {
	abstract class RecordAddPresenter extends BaseContract.BasePresenter<RecordAddView> {
		public RecordAddPresenter(final Context context, final RecordAddView view) {
			super(context, view);
		}

		public abstract void saveRecord(final int recordType, final String recordId, final long time);
	}

	interface RecordAddView extends BaseContract.BaseView {
		void showRecordAdded(final RecordAdd record);

		void showRecordAddError(final String msg);
	}
}
