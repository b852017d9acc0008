/*
 * Fetches one page of rosters through ApiRepository and reports the outcome to the view. Each
 * fetch first calls loadRosterAt, and each outcome (empty, success or error) calls loadRosterEnd
 * before anything else, so the loading state opened for a request is closed again. An OK result
 * goes to showRoster, while a non-OK result or an exception goes to showRosterError. Every call
 * carries the request's grade, clazz, type, day and start so the view can ignore replies meant for
 * another page.
 */
package com.pridano.edu.admin.ui.roster;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Roster;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.presenter.roster.RosterContract;

import java.util.Calendar;
import java.util.Date;

class RosterPagerPresenter extends RosterContract.RosterPresenter {

    public RosterPagerPresenter(Context context, RosterContract.RosterView view) {
        super(context, view);
    }

    @Override
    public void fetchRoster(final String grade,
                            final String clazz, final int rosterType, final Calendar day,
                            final long start, final boolean refresh) {
        // Once the presenter is destroyed, no new request or loading state is started.
        if (isDestroyed()) {
            return;
        }
        loadRosterAt(grade, clazz, rosterType, day, start);
        ApiRepository.getInstance(context).getRosters(requestId, grade, clazz, rosterType, day, start,
                refresh, new RequestCallbacks.ResultCallback<PageEntity<Roster>>() {
                    @Override
                    public void onEmpty(Date startDate, Date endDate) {
                        // The empty case only closes the loading state and shows the base empty
                        // state; showRoster is not called, so the view's list is left unchanged.
                        loadRosterEnd(grade, clazz, rosterType, day, start);
                        showEmptyState();
                    }

                    @Override
                    public void onSuccess(Date startDate, Date endDate, PageEntity<Roster> data) {
                        loadRosterEnd(grade, clazz, rosterType, day, start);
                        if (data != null && data.isOK()) {
                            if (view != null) {
                                view.showRoster(grade, clazz, rosterType, day, start, data.page, data.result);
                            }
                        } else {
                            if (view != null) {
                                view.showRosterError(grade, clazz, rosterType, day, start, getMessage(data));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        loadRosterEnd(grade, clazz, rosterType, day, start);
                        if (view != null) {
                            view.showRosterError(grade, clazz, rosterType, day, start, errorMessageOf(error));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Clears what ApiRepository holds under this presenter's requestId, the same ID passed
        // with each getRosters call.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
