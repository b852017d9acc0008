/*
 * Contract for a paged roster keyed by school id, class id, grade, date and sequence. Every view
 * callback echoes that full key back. This lets the view tie a positioned load, an end marker, a
 * page of Roster records or an error to the query it belongs to.
 */
package com.pridano.edu.admin.presenter.roster;

import android.content.Context;
import android.edu.admin.business.domain.Roster;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.Calendar;
import java.util.List;

public interface RosterContract {

    interface RosterView extends BaseView {

        void showRosterAt(String schoolId, String classId, int grade, Calendar date, long seq);

        void showRosterEnd(String schoolId, String classId, int grade, Calendar date, long seq);

        void showRoster(String schoolId, String classId, int grade, Calendar date,
                        long seq, PageEntity.Page page, List<Roster> records);

        /**
         * The error carries the same query key as a result, so it can be matched to the request
         * that failed.
         */
        void showRosterError(String schoolId, String classId, int grade, Calendar date, long seq, String message);
    }

    abstract class RosterPresenter extends BasePresenter<RosterView> {

        public RosterPresenter(Context context, RosterView view) {
            super(context, view);
        }

        /**
         * loadRosterAt and loadRosterEnd only forward the query key to the view and fetch nothing.
         * Both do nothing after destroy.
         */
        protected final void loadRosterAt(String schoolId, String classId, int grade, Calendar date, long seq) {
            if (view != null) {
                view.showRosterAt(schoolId, classId, grade, date, seq);
            }
        }

        protected final void loadRosterEnd(String schoolId, String classId, int grade, Calendar date, long seq) {
            if (view != null) {
                view.showRosterEnd(schoolId, classId, grade, date, seq);
            }
        }

        public abstract void fetchRoster(String schoolId, String classId, int grade, Calendar date, long seq, boolean next);
    }
}
