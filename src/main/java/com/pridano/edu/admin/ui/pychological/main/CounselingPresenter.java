/*
 * Loads the counseling home data for a View2 through ApiRepository under this presenter's
 * requestId. Each load shows loading, and every callback hides it before it passes on the result,
 * an error message or the empty state. onDestroy clears the requests held for the same id.
 */
package com.pridano.edu.admin.ui.pychological.main;

import android.content.Context;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.psy.Counseling;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;

import com.pridano.edu.admin.refer.CounselingContract;

import java.util.Date;

public class CounselingPresenter extends CounselingContract.Presenter {

  public CounselingPresenter(Context context, CounselingContract.View2 view) {
    super(context, view);
  }

  @Override public void setCounselingEnabled(boolean enabled) {
    // Once destroyed, no request is made and no loading is shown.
    if (!isDestroyed()) {
      showLoading();
      ApiRepository.getInstance(context).getCounseling(requestId, enabled,
          new RequestCallbacks.ResultCallback<ResultEntity<Counseling>>() {
            @Override public void onSuccess(Date startTime, Date endTime, ResultEntity<Counseling> e) {
              hideLoading();

              // A null or non-OK answer becomes an error message. An OK answer passes its result
              // on even when it is null, and the fragment shows that as empty.
              if (e == null || !e.isOK()) {
                if (view != null) {
                  view.showCounselingError(getMessage(e));
                }
              } else {
                if (view != null) {
                  view.showCounseling(e.result);
                }
              }
            }

            @Override public void onEmpty(Date startTime, Date endTime) {
              hideLoading();
              showEmptyState();
            }

            @Override public void onError(Throwable t) {
              hideLoading();
              // Load error.
              if (view != null) {
                view.showCounselingError(errorMessageOf(t));
              }
            }
          });
    }
  }

  @Override public void onDestroy() {
    // Cancel requests.
    ApiRepository.getInstance(context).clear(requestId);
  }
}
