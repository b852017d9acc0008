package com.pridano.edu.admin.attendance3;

import android.content.Context;
import android.edu.admin.business.domain.Record;
import android.edu.admin.business.domain.TinyRecordDate;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;
import java.util.List;

/**
 * The contract for records
 */
public interface RecordContract {
	/**
	 * Records are addressed by date, recordType and recordId. The notify helpers pass these
	 * unchanged and do nothing while the view is null.
	 */
	abstract class RecordPresenter extends BaseContract.BasePresenter<RecordView> {
		public RecordPresenter(final Context context, final RecordView view) {
			super(context, view);
		}

		public abstract void loadRecords(final Calendar date, final int recordType);

		public abstract void loadRecordsPage(final Calendar date, final int recordType, final long recordId, final boolean refresh);

		/**
		 * Delivers through showRecordsLoadStarted, and only if a view is attached.
		 */
		protected final void notifyRecordsLoadStarted(final Calendar date, final int recordType, final long recordId) {
			if (null != this.view) {
				this.view.showRecordsLoadStarted(date, recordType, recordId);
			}
		}

		/**
		 * Forwards to showRecordsLoadFinished with the same three values, and only if a view is
		 * attached.
		 */
		protected final void notifyRecordsLoadFinished(final Calendar date, final int recordType, final long recordId) {
			if (null != this.view) {
				this.view.showRecordsLoadFinished(date, recordType, recordId);
			}
		}
	}

	interface RecordView extends BaseContract.BaseView {
		void showRecords(final Calendar date, final int recordType, final long recordId, final PageEntity.Page page, final List<Record> records);

		void showRecordDetail(Calendar date, final int recordType, final long recordId, final String mailbox);

		void showRecordDates(final Calendar date, final int recordType, final List<TinyRecordDate> recordDates);

		void showRecordError(final Calendar date, final int recordType, final String msg);

		void showRecordsLoadStarted(final Calendar date, final int recordType, final long recordId);

		void showRecordsLoadFinished(final Calendar date, final int recordType, final long recordId);
	}
}
