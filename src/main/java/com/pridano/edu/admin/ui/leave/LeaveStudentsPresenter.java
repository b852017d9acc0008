/*
 * Fetches one page of students for a grade and class through ApiRepository and forwards it to a
 * StudentReportView. onTermChanged is called before the request and onClassChanged on each of the
 * three outcomes. Every result hands the request's gradeID, classID and start back to the view
 * along with the page or the message.
 */
package com.pridano.edu.admin.ui.leave;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Student;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.studentrecord.StudentReportContract.StudentReportPresenter;
import com.pridano.edu.admin.studentrecord.StudentReportContract.StudentReportView;

import java.util.Date;

class LeaveStudentsPresenter extends StudentReportPresenter {
    public LeaveStudentsPresenter(Context context, StudentReportView view) {
        super(context, view);
    }

    /**
     * start selects the page passed to getStudentsByClass and cache is forwarded unchanged;
     * nothing is sent once the presenter is destroyed.
     */
    @Override
    public void loadStudents(String gradeID, String classID, long start, boolean cache) {
        if (!isDestroyed()) {
            onTermChanged(gradeID, classID, start);
            ApiRepository.getInstance(context).getStudentsByClass(requestId, gradeID, classID, start, cache, new RequestCallbacks.ResultCallback<PageEntity<Student>>() {
                @Override
                public void onEmpty(Date startAt, Date endAt) {
                    onClassChanged(gradeID, classID, start);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startAt, Date endAt, PageEntity<Student> entity) {
                    onClassChanged(gradeID, classID, start);
                    // A null or non-OK entity becomes a message for the view rather than a page.
                    if (null != entity && entity.isOK()) {
                        if (null != view) {
                            view.showStudentPage(gradeID, classID, start, entity.page, entity.result);
                        }
                    } else {
                        if (null != view) {
                            view.showStudentMessage(gradeID, classID, start, getMessage(entity));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onClassChanged(gradeID, classID, start);
                    if (null != view) {
                        view.showStudentMessage(gradeID, classID, start, errorMessageOf(e));
                    }
                }
            });
        }
    }

    /**
     * Clears what the repository holds under requestId when the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
