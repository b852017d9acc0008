/*
 * Pairs a presenter and a view for grades. Subclasses load grades for a gradeId, record type and
 * day. The view receives a grade list, the grade's students with a start and end Date, a detail
 * request, an error, or loaded and removed signals.
 */
package com.pridano.edu.admin.attendance3;

import android.content.Context;
import android.edu.admin.business.domain.Grade;
import android.edu.admin.business.domain.Student;

import com.pridano.edu.admin.presenter.BaseContract;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The contract for grades
 */
public interface GradeContract {
	/**
	 * Grades are addressed by gradeId, recordType and date together. The notify helpers pass all
	 * three unchanged.
	 */
	abstract class GradePresenter extends BaseContract.BasePresenter<GradeView> {
		public GradePresenter(final Context context, final GradeView view) {
			super(context, view);
		}

		public abstract void loadGrades(final String gradeId, final int recordType, final Calendar date, final boolean refresh);

		public abstract void setGradeRefreshing(final boolean refresh);

		/**
		 * The call is skipped while this.view is null, so a signal sent with no view held is
		 * silently lost. notifyGradeRemoved behaves the same way.
		 */
		protected final void notifyGradeLoaded(final String gradeId, final int recordType, final Calendar date) {
			if (null != this.view) {
				this.view.showGradeLoaded(gradeId, recordType, date);
			}
		}

		protected final void notifyGradeRemoved(final String gradeId, final int recordType, final Calendar date) {
			if (null != this.view) {
				this.view.showGradeRemoved(gradeId, recordType, date);
			}
		}
	}

	interface GradeView extends BaseContract.BaseView {
		void showGradeLoaded(final String gradeId, final int recordType, final Calendar date);

		void showGradeRemoved(final String gradeId, final int recordType, final Calendar date);

		/**
		 * Takes only the list, unlike the other view calls, which carry the gradeId, recordType
		 * and date key.
		 */
		void showGradeList(final List<Grade> grades);

		void showGradeStudents(final String gradeId, final int recordType, final Calendar date, final Date start, final Date end, final List<Student> students);

		void showGradeError(final String msg);

		void showGradeDetail(final String gradeId, final int recordType, final Calendar date, final String mailbox);
	}
}
