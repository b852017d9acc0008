/*
 * Deletes one record by id on behalf of a note view and reports the result to it. deleteRecord
 * copies the day and calls notifyNoteLoaded with that copy before the request. Every callback then
 * calls notifyNoteRemoved with the same copy, so both calls receive one object. The request
 * carries requestId, which onDestroy clears in the repository.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.ui.calendar.util.CalendarUtils;

import com.pridano.edu.admin.attendance3.NoteContract;

import java.util.Calendar;
import java.util.Date;

class RecordRemarkPresenter extends NoteContract.NotePresenter {

    public RecordRemarkPresenter(Context context, NoteContract.NoteView view) {
        super(context, view);
    }

    /**
     * Returns early once destroyed. An OK body sends its msg to showNote. A non-OK or null body
     * and a thrown error both reach showNoteSaved with a derived message. onEmpty shows the empty
     * state and does not call the view.
     */
    @Override
    public void deleteRecord(Calendar day, String id) {
        if (isDestroyed()) {
            return;
        }

        final Calendar today = CalendarUtils.getStartOfToday();
        today.setTimeInMillis(day.getTimeInMillis()); // same instant as the requested day.

        // API.
        notifyNoteLoaded(today);
        ApiRepository.getInstance(context).deleteRecord(requestId, id, new RequestCallbacks.ResultCallback<Entity>() {

            @Override
            public void onEmpty(Date createdAt, Date lastModified) {
                notifyNoteRemoved(today);

                // show empty.
                RecordRemarkPresenter.this.showEmptyState();
            }

            @Override
            public void onSuccess(Date createdAt, Date lastModified, Entity rawValue) {
                notifyNoteRemoved(today);

                // A null body is handled as a failure, and its message comes from getMessage with
                // that null.
                if (rawValue != null && rawValue.isOK()) {
                    if (view != null) {
                        view.showNote(today, id, rawValue.msg);
                    }

                } else {
                    if (view != null) {
                        view.showNoteSaved(today, id, getMessage(rawValue));
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {
                notifyNoteRemoved(today);

                if (view != null) {
                    view.showNoteSaved(today, id, errorMessageOf(tr));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ApiRepository.getInstance(context).clear(requestId);
    }
}
