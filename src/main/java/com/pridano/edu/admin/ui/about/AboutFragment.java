/*
 * Shows the app's version name on an about screen and lets the user ask for an update check
 * through an AboutPresenter. The presenter is created once the activity exists and is destroyed
 * with the view. It answers through the VersionView callbacks below, which start or stop the
 * refresh layout's spinner, open an update dialog with the returned version, or show the error
 * text as a toast.
 */
package com.pridano.edu.admin.ui.about;

import android.stats.ContextContract;
import android.device.helper.DeviceHelper;
import android.edu.admin.business.domain.Version;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.presenter.version.VersionContract;

public class AboutFragment extends BaseFragment implements ContextContract.Listener, VersionContract.VersionView {

    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.version)
    TextView version;

    private VersionContract.VersionPresenter presenter;
    /**
     * Toolbar navigation acts like the system back key instead of finishing the activity.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    @Override
    public String getPageName() {
        return getResources().getString(R.string.title_about);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    @OnClick(R.id.update)
    void update() {
        // The presenter is only set in onActivityCreated, so a tap that arrives before then does
        // nothing.
        if (null != presenter) {
            presenter.checkVersion(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        version.setText(DeviceHelper.getAppVersionName(getContext()));
        // Passing this as the view routes every result of the presenter back into the callbacks
        // below.
        presenter = new AboutPresenter(getContext(), this);
    }

    @Override
    public void showUpdating(boolean active) {
        // The binding sets this field to null when it is unbound, so a callback that arrives after
        // that is ignored.
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.autoRefresh(false);
        }
    }

    @Override
    public void hideUpdating(boolean active) {
        if (null != multipleRefreshLayout) {
            multipleRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showVersion(boolean active, Version version) {
        showUpdateDialog(version);
    }

    @Override
    public void showVersionError(boolean active, String message) {
        showToast(message);
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed together with the view, which lets it cancel its pending
        // request (see AboutPresenter.onDestroy).
        super.onDestroyView();
        if (null != presenter) {
            presenter.destroy();
        }
    }

}
