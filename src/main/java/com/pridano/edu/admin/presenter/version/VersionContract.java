/*
 * Contract for checking and applying app updates. requestVersion asks whether a newer Version
 * exists. The view learns the answer, the update progress and any errors, and the error callback
 * is tagged with whether an update is under way.
 */
package com.pridano.edu.admin.presenter.version;

import android.content.Context;
import android.edu.admin.business.domain.Version;

import com.pridano.edu.admin.presenter.BaseContract.BasePresenter;
import com.pridano.edu.admin.presenter.BaseContract.BaseView;

public interface VersionContract {

    interface VersionView extends BaseView {

        // 展示是否有新版本, 是否需要更新
        void showVersion(boolean hasNewVersion, Version version);

        // 展示更新中状态
        void showUpdating(boolean updating);

        // 更新完成
        void hideUpdating(boolean completed);

        // 展示版本检测错误
        void showVersionError(boolean isUpdating, String errorMessage);
    }

    abstract class VersionPresenter extends BasePresenter<VersionView> {

        public VersionPresenter(Context context, VersionView view) {
            super(context, view);
        }

        /**
         * Unlike BasePresenter's showLoadingIf, the flag is passed on to the view rather than used
         * to skip the call. Only a cleared view skips it.
         */
        protected final void showUpdatingIf(boolean condition) {
            if (view != null) {
                view.showUpdating(condition);
            }
        }

        protected final void hideUpdatingIf(boolean completed) {
            if (view != null) {
                view.hideUpdating(completed);
            }
        }

        /**
         * Always passes force as false. A caller that needs a forced check calls requestVersion
         * directly.
         */
        public void checkVersion(boolean isUpdating) {
            requestVersion(isUpdating, false);
        }

        public abstract void requestVersion(boolean isUpdating, boolean force);
    }
}
