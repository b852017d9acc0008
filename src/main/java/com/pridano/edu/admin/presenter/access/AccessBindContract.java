/*
 * Declares the screen contract for access binding. The view shows a list of AccessBindConfig
 * records, a separate bind progress indicator, and the bind outcome as success, failure or error
 * text. The presenter loads the configs and binds a card number to a device id.
 */
package com.pridano.edu.admin.presenter.access;

import android.content.Context;
import android.edu.admin.business.domain.AccessBindConfig;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

import java.util.List;

public interface AccessBindContract {

    interface AccessBindView extends BaseView {

        void showBindConfigs(List<AccessBindConfig> records);

        void showBindError(String errorMessage);

        void showBindSuccess(String text);

        void showBindFailure(String text);

        void showBindLoading();

        void hideBindLoading();
    }

    abstract class AccessBindPresenter extends BasePresenter<AccessBindView> {

        public AccessBindPresenter(Context context, AccessBindView view) {
            super(context, view);
        }

        /**
         * Drives showBindLoading rather than BaseView's showLoading. Both bind-loading helpers do
         * nothing after destroy has cleared the view.
         */
        protected void startBindLoading() {
            if (view != null) {
                view.showBindLoading();
            }
        }

        protected void stopBindLoading() {
            if (view != null) {
                view.hideBindLoading();
            }
        }

        public abstract void fetchBindConfigs(boolean refresh);

        /**
         * Success comes back as text through showBindSuccess, and failures through
         * showBindFailure.
         */
        public abstract void bindAccess(String cardNo, String deviceId);
    }
}
