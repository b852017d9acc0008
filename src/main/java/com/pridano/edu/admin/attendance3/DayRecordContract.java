/*
 * Pairs a presenter and a view for one day's records. Subclasses load records for a Calendar day,
 * and the final helpers tell the view that the day was loaded or removed, passing the same
 * Calendar through.
 */
package com.pridano.edu.admin.attendance3;

import android.content.Context;
import android.edu.admin.business.domain.Record;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;
import java.util.List;

/**
 * The contract for day records
 */
public interface DayRecordContract {
	abstract class DayRecordPresenter extends BaseContract.BasePresenter<DayRecordView> {
		public DayRecordPresenter(final Context context, final DayRecordView view) {
			super(context, view);
		}

		public abstract void loadDayRecords(final Calendar today, final int recordType, final long date, final long recordId, final boolean showLoading);

		/**
		 * Checks this.view for null first, so the signal is dropped rather than throwing when no
		 * view is held. notifyDayRemoved does the same.
		 */
		protected final void notifyDayLoaded(final Calendar today) {
			if (null != this.view) {
				this.view.showDayLoaded(today);
			}
		}

		protected final void notifyDayRemoved(final Calendar today) {
			if (null != this.view) {
				this.view.showDayRemoved(today);
			}
		}
	}

	interface DayRecordView extends BaseContract.BaseView {
		void showDayRecords(final Calendar date, final PageEntity.Page page, final List<Record> records);

		void showDayError(final Calendar today, final String msg);

		void showDayLoaded(final Calendar today);

		void showDayRemoved(final Calendar today);
	}
}
