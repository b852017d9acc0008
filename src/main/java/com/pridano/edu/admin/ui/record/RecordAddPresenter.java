/*
 * Sends a new record to the API repository and reports the outcome to the add-record view.
 * saveRecord shows a loading indicator and issues the request under the presenter's requestId.
 * Each callback hides the indicator before showing the added record, an error message or the empty
 * state. onDestroy clears pending requests for the same id.
 */
package com.pridano.edu.admin.ui.record;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.RecordAdd;
import android.network.http.RequestCallbacks.ResultCallback;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.attendance3.RecordAddContract;

import java.util.Date;

class RecordAddPresenter
  extends RecordAddContract.RecordAddPresenter {

  public RecordAddPresenter(Context context,
    RecordAddContract.RecordAddView view) {
    super(context, view);
  }

  @Override
  public void saveRecord(int type, String content, long students) {
    // Once the presenter is destroyed no request is started, so none of the callbacks below can
    // run.
    if (!isDestroyed()) {
      showLoading();
      ApiRepository.getInstance(context)
        .addRecord(requestId, type, content, students,
          new ResultCallback<ResultEntity<RecordAdd>>() {

          @Override
          public void onEmpty(Date deadline, Date visitedAt) {
            hideLoading();
            showEmptyState();
          }

          @Override
          public void onSuccess(Date deadline, Date visitedAt,
            ResultEntity<RecordAdd> resultEntity) {

            hideLoading();
            // A null result or one that is not OK goes to the error path, using the text from
            // getMessage.
            if (resultEntity != null && resultEntity.isOK()) {
              if (null != view) {
                view.showRecordAdded(resultEntity.result);
              }
            } else {
              if (null != view) {
                view.showRecordAddError(getMessage(resultEntity));
              }
            }
          }

          @Override
          public void onError(Throwable throwable) {
            hideLoading();
            if (null != view) {
              view.showRecordAddError(errorMessageOf(throwable));
            }
          }
        });
    }
  }

  @Override
  public void onDestroy() {
    // Uses the same requestId as saveRecord, so this drops any save that is still outstanding.
    ApiRepository.getInstance(context).clear(requestId);
  }
}
