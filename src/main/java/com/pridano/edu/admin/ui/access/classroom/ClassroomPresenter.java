/*
 * Fetches the classroom list and submits the chosen classrooms through ApiRepository, turning each
 * result into calls on the View2 it was built with. Both requests carry requestId, and onDestroy
 * clears that ID in the repository. Once the presenter is destroyed, no new request is started.
 * Every callback ends its loading indicator before it reports.
 */
package com.pridano.edu.admin.ui.access.classroom;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Classroom;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ListEntity;

import com.pridano.edu.admin.empowerment.ClassroomSelectContract;

import java.util.Date;
import java.util.List;

/**
 * 班级列表呈现器实现类。
 */
public class ClassroomPresenter extends ClassroomSelectContract.Presenter {
    ClassroomPresenter(Context context, ClassroomSelectContract.View2 view) {
        super(context, view);
    }

    @Override
    public void setSelectAll(boolean selectAll) {
        if (!isDestroyed()) {
            showLoading();
            // An OK result passes its list to showClassrooms. A non-OK result or an error goes to
            // showGradeName with a message, and an empty response shows the empty state.
            ApiRepository.getInstance(context).getClassroomList(requestId, selectAll, new RequestCallbacks.ResultCallback<ListEntity<Classroom>>() {
                @Override
                public void onEmpty(Date requestDate, Date responseDate) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date requestDate, Date responseDate, ListEntity<Classroom> result) {
                    // Loading is hidden first in every branch, so the indicator does not stay on
                    // after a response.
                    hideLoading();

                    // 结果处理
                    if (result != null && result.isOK()) {
                        // 请求成功
                        if (view != null) {
                            // result.result may still be null, and showClassrooms treats that as
                            // an error.
                            view.showClassrooms(result.result);
                        }
                    } else {
                        // 请求失败
                        if (view != null) {
                            view.showGradeName(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    hideLoading();
                    if (view != null) {
                        view.showGradeName(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void selectClassrooms(int bindType, List<String> characters, List<String> classroomIDs, List<String> groupIDs, List<String> memberIDs) {
        if (!isDestroyed()) {
            // The submit uses startLoading and stopLoading, while the list load uses the
            // showLoading pair.
            startLoading();
            // An OK result sends the server's msg to showSchoolName, which closes the screen. A
            // non-OK result or an error goes to showKeyword as a toast.
            ApiRepository.getInstance(context).submitEmpowerment(requestId, bindType, characters, classroomIDs, groupIDs, memberIDs, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date requestDate, Date responseDate) {
                    stopLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date requestDate, Date responseDate, Entity result) {
                    stopLoading();
                    // 结果处理
                    if (result != null && result.isOK()) {
                        if (view != null) {
                            view.showSchoolName(result.msg);
                        }
                    } else {
                        if (view != null) {
                            view.showKeyword(getMessage(result));
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    stopLoading();
                    if (view != null) {
                        view.showKeyword(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears the same requestId that both requests were sent with.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
