/*
 * Loads the list of Sick entries and submits a student's leave through the ApiRepository
 * singleton, reporting the outcome to a StudentRecordView. Both requests are tagged with the
 * inherited requestId, and onDestroy clears that id in the repository. Each callback first ends
 * the loading indicator its request started, then sends data, a success message or a warning to
 * the view, checking view for null each time. No request starts once the presenter is destroyed.
 */
package com.pridano.edu.admin.ui.leave;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Sick;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;
import android.text.TextUtils;

import com.pridano.edu.admin.studentrecord.StudentRecordContract.StudentRecordPresenter;
import com.pridano.edu.admin.studentrecord.StudentRecordContract.StudentRecordView;

import java.util.Date;
import java.util.List;

class LeaveSickPresenter extends StudentRecordPresenter {
    LeaveSickPresenter(Context context, StudentRecordView view) {
        super(context, view);
    }

    /**
     * Fetches the Sick list, passing editable straight to getSicks. onLoadStart pairs with the
     * onLoadEnd that every callback calls first.
     */
    @Override
    public void setEditable(boolean editable) {
        if (!isDestroyed()) {
            onLoadStart();
            ApiRepository.getInstance(context).getSicks(requestId, editable, new RequestCallbacks.ResultCallback<ListEntity<Sick>>() {
                @Override
                public void onEmpty(Date startAt, Date endAt) {
                    onLoadEnd();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startAt, Date endAt, ListEntity<Sick> entity) {
                    onLoadEnd();
                    // A null entity, or one whose isOK is false, counts as a failure, and its
                    // message goes to the view as a warning instead of a list.
                    if (null != entity && entity.isOK()) {
                        if (null != view) {
                            view.showSickList(entity.result);
                        }
                    } else {
                        if (null != view) {
                            view.showWarning(getMessage(entity));
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    onLoadEnd();
                    if (null != view) {
                        view.showWarning(errorMessageOf(t));
                    }
                }
            });
        }
    }

    /**
     * Uses showLoading and hideLoading rather than the onLoadStart and onLoadEnd pair used by the
     * list load.
     */
    @Override
    public void submitLeave(String studentID, int leaveType, long startTime, long endTime, List<Sick> sicks, CharSequence temperature, CharSequence sickReason, CharSequence leaveReason) {
        if (!isDestroyed()) {
            showLoading();
            // A blank temperature, sickReason or leaveReason is sent as null rather than as an empty string.
            ApiRepository.getInstance(context).submitLeave(requestId, studentID, leaveType, startTime, endTime, sicks, !TextUtils.isEmpty(temperature) ? String.valueOf(temperature) : null, !TextUtils.isEmpty(sickReason) ? String.valueOf(sickReason) : null, !TextUtils.isEmpty(leaveReason) ? String.valueOf(leaveReason) : null, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date startAt, Date endAt) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startAt, Date endAt, Entity entity) {
                    hideLoading();
                    if (null != entity && entity.isOK()) {
                        if (null != view) {
                            view.showSuccess(entity.msg);
                        }
                    } else {
                        if (null != view) {
                            // warning is true only when no entity came back. With a null entity
                            // the view gets updateItem(message, true); with an entity whose isOK
                            // is false it gets updateItem(message, false).
                            boolean warning = null == entity;
                            view.updateItem(getMessage(entity), warning);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    hideLoading();
                    if (null != view) {
                        // A thrown error is always reported with warning true.
                        view.updateItem(errorMessageOf(t), true);
                    }
                }
            });
        }
    }

    /**
     * Clears whatever the repository holds under this presenter's requestId.
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
