/*
 * Drives the attendance detail list for a grade, class, record type and day, and handles single
 * records by ID. refreshInfoList calls loadInfoList before sending the request, and each of its
 * callbacks (empty, success, error) calls loadInfoDetail with the same arguments before reporting
 * anything. The reply goes to the view as a page or a note, together with the query keys it
 * answered. selectInfo wraps one handleAttendance call in showLoading and hideLoading. It reports
 * OK results through showInfoFilter and failures through showInfoSummary. All calls share
 * requestId, which onDestroy clears.
 */
package com.pridano.edu.admin.ui.attendance;

import android.content.Context;
import android.edu.admin.business.domain.AttendanceInfo;
import android.network.resty.domain.Entity;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.attendance2.AttendanceInfoContract;

import java.util.Calendar;
import java.util.Date;

public class AttendanceInfoPresenter extends AttendanceInfoContract.Presenter {

    public AttendanceInfoPresenter(Context context, AttendanceInfoContract.View2 v) {
        super(context, v);
    }

    @Override
    public void refreshInfoList(String gradeID, String clazzID, int infoType, Calendar day, long pageIndex, boolean fastEmptyPage) {
        if (!isDestroyed()) {
            // Paired with loadInfoDetail in every callback below, so each outcome of the request
            // closes what this call opened.
            loadInfoList(gradeID, clazzID, infoType, day, pageIndex);

            android.edu.admin.business.api.ApiRepository.getInstance(context).getAttendanceInfos(requestId, gradeID, clazzID, infoType, day, pageIndex, fastEmptyPage, new android.network.http.RequestCallbacks.ResultCallback<PageEntity<AttendanceInfo>>() {
                @Override
                public void onEmpty(Date date, Date date1) {
                    loadInfoDetail(gradeID, clazzID, infoType, day, pageIndex);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date date, Date date1, PageEntity<AttendanceInfo> res) {
                    loadInfoDetail(gradeID, clazzID, infoType, day, pageIndex);
                    // A null entity or one that is not OK is reported through showInfoNote with
                    // getMessage(res) instead of a page.
                    if (res != null && res.isOK()) {
                        if (view != null) {
                            // The query keys travel with the result, so a reply for pageIndex 2 is
                            // reported as page 2 even if the view has since asked for another
                            // page.
                            view.showInfoPage(gradeID, clazzID, infoType, day, pageIndex, res.page, res.result);
                        }
                    } else {
                        if (view != null) {
                            view.showInfoNote(gradeID, clazzID, infoType, day, pageIndex, getMessage(res));
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    loadInfoDetail(gradeID, clazzID, infoType, day, pageIndex);
                    if (view != null) {
                        // Network or parsing failures reach the view through the same showInfoNote
                        // path as a rejected reply, with text from errorMessageOf.
                        view.showInfoNote(gradeID, clazzID, infoType, day, pageIndex, errorMessageOf(t));
                    }
                }
            });
        }
    }

    @Override
    public void selectInfo(String infoID, int handleType) {
        if (!isDestroyed()) {
            showLoading();

            android.edu.admin.business.api.ApiRepository.getInstance(context).handleAttendance(requestId, infoID, handleType, new android.network.http.RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date date, Date date1) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date date, Date date1, Entity res) {
                    hideLoading();
                    // On OK the server message goes to showInfoFilter; a null or rejected entity
                    // goes to showInfoSummary with getMessage(res).
                    if (res != null && res.isOK()) {
                        if (view != null) {
                            view.showInfoFilter(infoID, res.msg);
                        }
                    } else {
                        if (view != null) {
                            view.showInfoSummary(infoID, getMessage(res));
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hideLoading();

                    if (view != null) {
                        view.showInfoSummary(infoID, errorMessageOf(t));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Drops both the list and the handling requests, since both use the same requestId.
        android.edu.admin.business.api.ApiRepository.getInstance(context).clear(requestId);
    }
}
