/*
 * Asks the API for version information and forwards the outcome to the view. The version sent is
 * the app version stored in the saved config, or the installed version code when that is empty.
 * The spinner is shown and hidden only when the caller asks for it, and onDestroy cancels the
 * request that shares this presenter's requestId.
 */
package com.pridano.edu.admin.ui.about;

import android.content.Context;
import android.device.helper.DeviceHelper;
import android.edu.admin.business.api.ApiRepository;
import android.edu.admin.business.domain.Version;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.ResultEntity;
import android.text.TextUtils;

import com.pridano.edu.admin.config.ConfigStore;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.presenter.version.VersionContract;

import java.util.Date;

public class AboutPresenter extends VersionContract.VersionPresenter {

    public AboutPresenter(Context context, VersionContract.VersionView view) {
        super(context, view);
    }

    @Override
    public void requestVersion(boolean ignored, final boolean updating) {
        // Once destroyed, nothing is sent, so no callback can reach a torn-down view.
        if (!isDestroyed()) {

            showUpdatingIf(updating);

            Config config = ConfigStore.load(context);
            // TextUtils.isEmpty treats null and "" alike; in both cases the installed version code
            // is sent, so a code of 42 goes out as "42".
            ApiRepository.getInstance(context).getVersion(requestId, !TextUtils.isEmpty(config.appVer) ? config.appVer : String.valueOf(DeviceHelper.getVersionCode(context)), ignored, new RequestCallbacks.ResultCallback<ResultEntity<Version>>() {

                @Override
                public void onSuccess(Date timeStart, Date timeEnd, ResultEntity<Version> response) {
                    // The spinner is hidden first on both paths, so it stops whether the answer
                    // succeeds, fails or is null.
                    hideUpdatingIf(updating);
                    // A null response counts as a failure and is handed to getMessage for its
                    // text.
                    if (null != response && response.isOK()) {
                        if (null != view) {
                            view.showVersion(updating, response.result);
                        }
                    } else {
                        if (null != view) {
                            view.showVersionError(updating, getMessage(response));
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    hideUpdatingIf(updating);
                    if (null != view) {
                        view.showVersionError(updating, errorMessageOf(throwable));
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
