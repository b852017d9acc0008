/*
 * Covers the referral detail screen. The presenter submits, cancels or confirms a referral, and
 * each call takes a refreshing flag and a begin value, with submit also taking a class id. The
 * view shows the ReferDetail and its ReferProgress, or a message through the error callback for
 * the detail load or for whichever action failed.
 */
package com.pridano.edu.admin.refer;

import android.content.Context;
import android.edu.admin.business.domain.psy.ReferDetail;
import android.edu.admin.business.domain.psy.ReferProgress;
import com.pridano.edu.admin.presenter.BaseContract;

/**
 * 转诊详情契约
 *
 */
public interface ReferDetailContract {

    interface View extends BaseContract.BaseView {
        void showReferDetail(ReferDetail data);
        void showReferProgress(ReferProgress data);
        void showDetailError(String message);
        void showSubmitError(String message);
        void showCancelError(String message);
        void showConfirmError(String message);
    }

    abstract class Presenter extends BaseContract.BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void submitRefer(boolean refreshing, String begin, String clazzId);
        public abstract void cancelRefer(boolean refreshing, String begin);
        public abstract void confirmRefer(boolean refreshing, String begin);

    }

}
