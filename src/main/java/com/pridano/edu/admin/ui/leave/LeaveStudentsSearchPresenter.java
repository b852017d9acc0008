/*
 * Runs a keyword search for students in a grade and class through ApiRepository.getStudents and
 * reports a page or an error message to a StudentNoteView. onNoteChanged is called before each
 * request and onGradeChanged on each of the three outcomes. Every view call carries the request's
 * gradeID, clazzID, searchKeyword and start, which lets the view discard results for an outdated
 * keyword. onDestroy clears the repository's entries for requestId.
 */
package com.pridano.edu.admin.ui.leave;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Student;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.PageEntity;

import com.pridano.edu.admin.studentrecord.StudentNoteContract.StudentNotePresenter;
import com.pridano.edu.admin.studentrecord.StudentNoteContract.StudentNoteView;

import java.util.Date;

class LeaveStudentsSearchPresenter extends StudentNotePresenter {
    public LeaveStudentsSearchPresenter(Context context, StudentNoteView view) {
        super(context, view);
    }

    /**
     * Performs the search: start selects the page, 0 for the first, and cache is passed through
     * unchanged. Nothing is sent once the presenter is destroyed.
     */
    @Override
    public void saveNote(String gradeID, String clazzID, CharSequence searchKeyword, long start, boolean cache) {
        if (!isDestroyed()) {
            onNoteChanged(gradeID, clazzID, searchKeyword, start);
            ApiRepository.getInstance(context).getStudents(requestId, gradeID, clazzID, String.valueOf(searchKeyword), start, cache, new RequestCallbacks.ResultCallback<PageEntity<Student>>() {
                @Override
                public void onEmpty(Date startAt, Date endAt) {
                    onGradeChanged(gradeID, clazzID, searchKeyword, start);
                    showEmptyState();
                }

                @Override
                public void onSuccess(Date startAt, Date endAt, PageEntity<Student> entity) {
                    onGradeChanged(gradeID, clazzID, searchKeyword, start);
                    // Only an OK entity yields a page; a null or non-OK entity becomes a message,
                    // delivered the same way as an error.
                    if (null != entity && entity.isOK()) {
                        if (null != view) {
                            view.showNotePage(gradeID, clazzID, searchKeyword, start, entity.page, entity.result);
                        }
                    } else {
                        if (null != view) {
                            view.showNoteMessage(gradeID, clazzID, searchKeyword, start, getMessage(entity));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onGradeChanged(gradeID, clazzID, searchKeyword, start);
                    if (null != view) {
                        view.showNoteMessage(gradeID, clazzID, searchKeyword, start, errorMessageOf(e));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
