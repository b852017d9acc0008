/*
 * Drives two remote calls for a classroom view through the shared ApiRepository and routes each
 * outcome back to the view. setClassroomEnabled starts loading classroom detail, requests a page
 * of classrooms and reloads members in every callback. searchClassroom wraps an unbind call
 * between showLoading and hideLoading. Both requests carry the inherited requestId, which
 * onDestroy passes to clear, and neither is started once isDestroyed reports true.
 */
package com.pridano.edu.admin.ui.access.control;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Classroom;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.empowerment.EmpowermentClassroomContract;

import java.util.Date;

class AccessControlPresenter extends EmpowermentClassroomContract.Presenter {
    public AccessControlPresenter(Context context,
                                  EmpowermentClassroomContract.ClassroomView view) {
        super(context, view);
    }

    @Override
    public void setClassroomEnabled(final long classroomId, boolean enabled) {
        if (!isDestroyed()) {
            // Detail loading starts before the page request and does not depend on its result.
            loadClassroomDetail(classroomId);
            ApiRepository.getInstance(context).getClassrooms(requestId, classroomId, enabled, new RequestCallbacks.ResultCallback<PageEntity<Classroom>>() {
                @Override
                public void onEmpty(Date debug, Date error) {
                    // Members are reloaded in each of the three callbacks, so they refresh whether
                    // the page request comes back empty, succeeds or fails.
                    loadClassroomMembers(classroomId);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date debug, Date error, PageEntity<Classroom> origin) {
                    loadClassroomMembers(classroomId);

                    // A page is shown only when a response arrived and reports OK; otherwise the
                    // response, which may be null here, goes to getMessage and the text is shown
                    // through showCharacterName.
                    if (origin != null && origin.isOK()) {
                        if (view != null) {
                            view.showClassroomPage(origin.page, origin.result);
                        }
                    } else {
                        if (view != null) {
                            view.showCharacterName(getMessage(origin));
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    loadClassroomMembers(classroomId);

                    if (view != null) {
                        view.showCharacterName(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void searchClassroom(final String name) {
        if (!isDestroyed()) {
            // Every callback below calls hideLoading first, so the loading indicator is cleared on
            // empty, success and error alike.
            showLoading();
            // name is captured as final so the success branch can echo it back to
            // showEmpowermentResult together with the response message.
            ApiRepository.getInstance(context).unbind(requestId, name, 0, new RequestCallbacks.ResultCallback<Entity>() {
                @Override
                public void onEmpty(Date debug, Date error) {
                    hideLoading();
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date debug, Date error, Entity origin) {
                    hideLoading();

                    if (origin != null && origin.isOK()) {
                        if (view != null) {
                            view.showEmpowermentResult(origin.msg, name);
                        }
                    } else {
                        if (view != null) {
                            view.showOrganizationName(getMessage(origin));
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    hideLoading();

                    if (view != null) {
                        view.showOrganizationName(errorMessageOf(error));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Passes the same requestId both requests above were made with, so whatever the repository
        // holds under that id is cleared along with the presenter.
        ApiRepository.getInstance(context).clear(requestId);
    }
}
