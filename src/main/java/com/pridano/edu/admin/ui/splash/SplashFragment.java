/*
 * Runs the launch screen: it applies a launcher navigation-bar theme, may show a one-time
 * notification prompt, then after a one-second delay or the prompt's dismissal picks the next
 * step. A raised version code sends the user through GuideFragment first, and its result joins the
 * direct path at a login check that opens sign-in or asks SplashPresenter for the user's
 * authority. The presenter answers through the AuthorityView callbacks, which store the authority
 * and open the main screen or offer a retry. onDestroyView cancels the pending step, restores the
 * default theme and destroys the presenter.
 */
package com.pridano.edu.admin.ui.splash;

import android.app.rom.Brand;
import android.app.rom.FlymeUtils;
import android.app.util.NavBarUtils;
import android.app.util.NotificationUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.device.helper.DeviceHelper;
import android.edu.admin.business.domain.Authority;
import android.edu.admin.sso.SessionStore;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.ui.multiple.MultipleRefreshLayout;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.base.BaseFragment;
import com.pridano.edu.admin.cache.TabMemory;
import com.pridano.edu.admin.presenter.authority.AuthorityContract;
import com.pridano.edu.admin.ui.guide.GuideFragment;
import com.pridano.edu.admin.util.FragmentLauncher;

public class SplashFragment extends BaseFragment implements AuthorityContract.AuthorityView {

    private AuthorityContract.AuthorityPresenter presenter;
    /**
     * Holds the delayed navigation step so onDestroyView can remove it from the coordinator's
     * queue if the view goes away within the one-second delay.
     */
    private Runnable navigateRunnable;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.multiple_refresh_layout)
    MultipleRefreshLayout multipleRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 应用启动页主题
        NavBarUtils.applyNavigationBarTheme(
            getContext(),
            getActivity().getWindow(),
            R.style.Theme_Design_Admin_Launcher
        );

        NavBarUtils.setLayoutHideNavigation(getContext(), coordinator);
        // 改变前景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
            getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Only on Flyme or Meizu devices, and only when both the device and the app's target
            // SDK are Lollipop or later, a translucent black foreground is laid over the refresh
            // layout.
            if (FlymeUtils.isFlyme() || Brand.detect() == Brand.MEIZU) {
                multipleRefreshLayout.setForeground(new ColorDrawable(Color.parseColor("#40000000")));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new SplashPresenter(getContext(), this);

        // Missing arguments or a false showAsSignOut flag mean a normal launch; arriving from
        // sign-out skips both the delay and the notification prompt.
        if (getArguments() == null || !getArguments().getBoolean("showAsSignOut", false)) {
            // 进入SplashFragment的条件为以下之一：
            // 1. 新手引导
            // 2. 请求权限信息
            // 3. 显示通知提示
            if (TabMemory.forGlobal(getContext()).get("notification_disable_tips_already", false) ||
                NotificationUtils.isNotificationEnabled(getContext())) {
                // 已经提示过或通知已开启
                coordinator.postDelayed(
                    navigateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            navigateNext();
                        }
                    },
                    1000
                );
            } else {
                // The flag is stored before the dialog shows, so the next check of this key skips
                // the prompt even if this dialog is never answered.
                TabMemory.forGlobal(getContext()).put("notification_disable_tips_already", true);
                // 未提示过
                new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tips_title)
                    .setMessage(R.string.message_notification_disable)
                    .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到通知设置
                            NotificationUtils.openSettings(getContext());
                        }
                    })
                    .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Both buttons and a back-key cancel dismiss the dialog, so navigation
                            // continues whichever way it closes; tapping outside cannot close it
                            // because of setCanceledOnTouchOutside(false).
                            navigateNext();
                        }
                    })
                    .show()
                    .setCanceledOnTouchOutside(false);
            }
        } else {
            // 来自注销，直接进入下一步
            navigateNext();
        }
    }

    private void navigateNext() {
        // isNewVersion also writes the new version code, so the guide appears on the first launch
        // after an install or upgrade and not again; request code 10086 is matched in
        // onActivityResult.
        if (isNewVersion()) {
            FragmentLauncher.startFragmentForResult(this, GuideFragment.class, 10086);
        } else {
            checkLoginAndProceed();
        }
    }

    //------------------------
    // 查询权限
    //------------------------

    public void requestAuthority(boolean refresh) {
        if (presenter != null) {
            presenter.fetchAuthority(refresh);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showContent();
        }
    }

    /**
     * Success path from the presenter: the authority is kept in the shared AuthSession before
     * startMainWithTab(0) runs.
     */
    @Override
    public void showAuthority(final Authority authority) {
        AuthSession.getInstance().setAuthority(authority);
        startMainWithTab(0);
    }

    /**
     * 是否安装或覆盖了新版本
     */
    private boolean isNewVersion() {
        // A missing cache reads as 0, so a fresh install with version code 42 returns true and
        // stores 42; the next launch compares 42 < 42 and returns false. A lower installed code,
        // as after a downgrade, returns false and leaves the cache unchanged.
        boolean newVersion = false;
        int cachedVersionCode = TabMemory.forGlobal(getContext()).get("app_ver_code", 0);
        if (cachedVersionCode < DeviceHelper.getVersionCode(getContext())) {
            newVersion = true;
            // 更新本地缓存版本
            TabMemory.forGlobal(getContext()).put("app_ver_code", DeviceHelper.getVersionCode(getContext()));
        }
        return newVersion;
    }

    /**
     * 检查登录状态：已登录则查询权限，否则进入登录页
     */
    private void checkLoginAndProceed() {
        if (SessionStore.isLoggedIn(getContext())) { // 已登录
            requestAuthority(false);
        } else {
            startMainSignIn();
        }
    }

    @Override
    public void showAuthorityError(String message) {
        // The retry button lives inside the refresh layout's error view, so its listener is set
        // each time an error is shown; a retry shows loading again and requests with refresh set
        // to true.
        if (multipleRefreshLayout != null) {
            multipleRefreshLayout.showError();
            multipleRefreshLayout.findViewById(R.id.opt_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multipleRefreshLayout != null) {
                        multipleRefreshLayout.showLoading(false);
                    }
                    requestAuthority(true);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The guide's result code and data are ignored: whatever it returns, the flow
            // continues to the login check.
            case 10086:
                checkLoginAndProceed();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true reports back as consumed, so the key is not passed on from this
                // screen.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable keeps navigateNext from running against a destroyed view
        // if the fragment leaves within the one-second delay; the presenter is destroyed and
        // nulled afterwards, making requestAuthority a no-op.
        if (coordinator != null && navigateRunnable != null) {
            coordinator.removeCallbacks(navigateRunnable);
            navigateRunnable = null;
        }
        // 退出时，恢复默认主题
        NavBarUtils.applyNavigationBarTheme(
            getContext(),
            getActivity().getWindow(),
            R.style.Theme_Design_Admin
        );
        super.onDestroyView();

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

}
