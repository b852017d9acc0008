/*
 * Hosts the "mine" tab: a pull-to-refresh list of the user's profile, the app version and action
 * rows. Three presenters feed it: MinePresenter loads the profile into showMine, AboutPresenter
 * checks the version into showVersion, and LogoutPresenter performs the logout. Taps arrive
 * through the adapter listener and open other screens. Results come back in onActivityResult:
 * request 10086 from MineBoardFragment carries a new head image, and RESULT_OK for request 10088
 * from RolesFragment triggers logout. The adapter is created in onViewCreated and the presenters
 * in onActivityCreated, so the first version check and profile load run only once both exist.
 */
package com.pridano.edu.admin.ui.mine;

import android.stats.ContextContract;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.HeadImage;
import android.edu.admin.business.domain.Mine;
import android.edu.admin.business.domain.Version;
import android.edu.admin.push.domain.PushMessage;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.ui.multiple.MultipleRefreshLayout;
import android.ui.decoration.DividerItemDecoration;
import android.ui.decoration.ShadeConfig;
import android.ui.refresh.ScrollSupport;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.base.PushAwareFragment;
import com.pridano.edu.admin.logout.LogoutContract;
import com.pridano.edu.admin.profile.MineContract;
import com.pridano.edu.admin.presenter.version.VersionContract;
import com.pridano.edu.admin.ui.about.AboutPresenter;
import com.pridano.edu.admin.ui.access.AccessFragment;
import com.pridano.edu.admin.ui.feedback.FeedbackFragment;
import com.pridano.edu.admin.ui.invite.InviteFragment;
import com.pridano.edu.admin.ui.logout.LogoutPresenter;
import com.pridano.edu.admin.ui.matter.MatterFragment;
import com.pridano.edu.admin.ui.password.ModifyPasswordFragment;
import com.pridano.edu.admin.ui.reservation.ReservationFragment;
import com.pridano.edu.admin.ui.roles.RolesFragment;
import com.pridano.edu.admin.util.FragmentLauncher;
import com.pridano.edu.admin.widget.PullRefreshHeader;

/**
 * 我的
 */
public class MineFragment extends PushAwareFragment implements ContextContract.Listener,
        VersionContract.VersionView, LogoutContract.LogoutView, MineContract.MineView {
    // 我的信息
    private MineContract.Presenter minePresenter;
    // 关于
    private VersionContract.VersionPresenter aboutPresenter;
    // 注销
    private LogoutContract.LogoutPresenter appPresenter;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.mine_mrl)
    MultipleRefreshLayout mineMrl;

    @BindView(R.id.mine_rv)
    RecyclerView mineRV;

    private MineAdapter adapter;

    @Override
    public String getPageName() {
        return getResources().getString(R.string.tab_mine);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(R.string.tab_mine);
        // A pull gesture runs refreshListener, which reloads the profile with refresh set to true.
        mineMrl.setRefreshWizard(new PullRefreshHeader(getContext(), mineMrl));
        mineMrl.setOnRefreshListener(refreshListener);

        adapter = new MineAdapter(getContext(), this);
        adapter.setListener(adapterListener);

        mineRV.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mineRV.setLayoutManager(layoutManager);
        mineRV.addItemDecoration(new ShadeConfig.ShadeConfigBuilder(getContext())
                .setDivider(new DividerItemDecoration.DividerBuilder(getContext())
                        .setDividerRes(R.drawable.icon_horizontal_line)
                        .setIncludeLastDivider(true)
                        .build())
                .build());
        mineRV.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        minePresenter = new MinePresenter(getContext(), this);
        aboutPresenter = new AboutPresenter(getContext(), this);
        appPresenter = new LogoutPresenter(getContext(), this);

        // 加载版本，提示升级
        aboutPresenter.requestVersion(true, true);

        // The first load passes refresh=false, while pull-to-refresh passes true. What the flag
        // changes is decided inside ApiRepository.getMine.
        minePresenter.loadMine(false);
    }

    private void showLogoutDialog() {
        // Confirming runs logout(). The negative button does nothing, and touches outside the
        // dialog do not dismiss it.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.tips_title)
                .setMessage(R.string.tips_message_exit)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .setNegativeButton(R.string.opt_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing!
                    }
                }).show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the role picker under request 10088. A RESULT_OK result then logs the user out in
     * onActivityResult.
     */
    @OnClick(R.id.switch_roles)
    void onSwitchRoles() {
        // 切换角色
        FragmentLauncher.startFragmentForResult(this, RolesFragment.class, 10088);
    }

    /**
     * signOut runs even when the logout presenter is null, so the local sign-out does not depend
     * on the presenter existing.
     */
    private void logout() {
        //  执行注销逻辑
        if (appPresenter != null) {
            appPresenter.logout();
        }

        // 触发注销动作
        signOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two request codes this fragment starts are handled here; any other code goes to
        // the base class.
        switch (requestCode) {
            case 10086:
                // 修改头像
                if (resultCode == FragmentActivity.RESULT_OK) {
                    // data is read only under RESULT_OK, which MineBoardFragment sets only
                    // together with a "head_image" extra.
                    HeadImage headImage = (HeadImage) data.getSerializableExtra("head_image");

                    if (adapter != null) {
                        adapter.updateHeadImage(headImage);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 10088:
                // 切换角色
                if (resultCode == FragmentActivity.RESULT_OK) {
                    logout();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onPushMessage(PushMessage push) {
        // 路由
        switch (push.action) {
            // This action reloads this list, whereas MineBoardFragment closes on the same action.
            case PushMessage.ACTION_PROTOCOL_MINE:
                refreshOnPush();
                break;
            default:
                super.onPushMessage(push);
                break;
        }
    }

    // 下拉刷新
    private ScrollSupport.RefreshListener refreshListener = new ScrollSupport.RefreshListener() {
        @Override
        public void onRefresh() {
            if (minePresenter != null) {
                // Passing refresh=true marks this as a user-pulled reload, unlike the first load
                // in onActivityCreated.
                minePresenter.loadMine(true);
            }
        }
    };

    private MineAdapter.MineActionListener adapterListener = new MineAdapter.MineActionListener() {
        @Override
        public void onAvatarClick(Mine mine) {
            // 跳转显示头像的页面
            Bundle args = new Bundle();
            // The profile travels in the "mine" argument, which MineBoardFragment reads on first
            // creation. Without it, that screen logs an error and finishes its activity.
            args.putSerializable("mine", mine);
            FragmentLauncher.startFragmentTemplateForResult(
                    MineFragment.this,
                    MineBoardFragment.class,
                    args,
                    10086);
        }

        @Override
        public void onVersionClick(Version version) {
            // A known version opens the update dialog. If no version is known yet, the about
            // presenter is asked to check again.
            if (version != null) {
                // 弹出对话框
                showUpdateDialog(version);
            } else if (aboutPresenter != null) {
                aboutPresenter.checkVersion(true);
            }
        }

        @Override
        public void onActionClick(int action) {
            // Action codes 0 to 6 each open one screen or dialog; any other value is ignored.
            switch (action) {
                case 0:
                    // 修改密码
                    FragmentLauncher.startFragment(MineFragment.this, ModifyPasswordFragment.class);
                    break;
                case 1:
                    //  问题反馈
                    FragmentLauncher.startFragment(MineFragment.this, FeedbackFragment.class);
                    break;
                case 2:
                    //  退出登录
                    showLogoutDialog();
                    break;
                case 3:
                    //  物品资源
                    FragmentLauncher.startFragment(MineFragment.this, MatterFragment.class);
                    break;
                case 4:
                    // 预约管理
                    FragmentLauncher.startFragment(MineFragment.this, ReservationFragment.class);
                    break;
                case 5:
                    // 出入园记录
                    FragmentLauncher.startFragment(MineFragment.this, AccessFragment.class);
                    break;
                case 6:
                    // 邀请信息
                    FragmentLauncher.startFragment(MineFragment.this, InviteFragment.class);
                    break;
            }
        }
    };

    //---------------------------------------------------------------------------------------------

    private void refreshOnPush() {
        // An automatic refresh starts only when neither a pull refresh nor a loading view is
        // active. Before starting, it scrolls to the top and re-enables pulling, which
        // showMineLoading may have turned off.
        if (mineMrl != null && mineRV != null && !mineMrl.isRefreshing() && !mineMrl.isLoading()) {
            mineRV.scrollToPosition(0);
            mineMrl.setEnabled(true);
            mineMrl.autoRefresh(true);
        }
    }

    @Override
    public void showMineLoading() {
        // During a pull refresh the header already shows progress, so the full loading view is
        // used only for other loads. Pulling stays disabled until hideMineLoading.
        if (mineMrl != null && !mineMrl.isRefreshing()) {
            // 关闭下拉刷新
            mineMrl.setEnabled(false);
            mineMrl.showLoading(false);
        }
    }

    @Override
    public void hideMineLoading() {
        if (mineMrl != null) {
            // Ends whichever indicator showMineLoading chose: it finishes the pull header, or it
            // re-enables pulling and hides the loading view.
            if (mineMrl.isRefreshing()) {
                mineMrl.finishRefresh();
            } else {
                mineMrl.setEnabled(true);
                mineMrl.hideLoading();
            }
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNotice(String message) {

    }

    @Override
    public void showMine(Mine mine) {
        if (adapter != null) {
            adapter.setMine(mine);
            // Loading a new profile drops any head image taken from MineBoardFragment's result, so
            // the adapter holds only the new Mine.
            adapter.updateHeadImage(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMineError(String error) {
        showToast(error);
    }

    @Override
    public void showUpdating(boolean alertMode) {
        // When alertMode is true no loading indicator is shown. hideUpdating applies the same
        // test, so showing and hiding stay paired.
        if (!alertMode) {
            showLoading();
        }
    }

    @Override
    public void hideUpdating(boolean alertMode) {
        if (!alertMode) {
            hideLoading();
        }
    }

    @Override
    public void showVersion(boolean alertMode, Version version) {
        // The version is put into the list whatever the alertMode, so the version row updates even
        // after a silent check.
        if (adapter != null) {
            adapter.setVersion(version);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showVersionError(boolean alertMode, String error) {
        // Errors are shown as a toast only outside alert mode, so a failed check in alert mode
        // shows nothing.
        if (!alertMode) {
            showToast(error);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (minePresenter != null) {
            minePresenter.destroy();
        }

        if (aboutPresenter != null) {
            aboutPresenter.destroy();
        }

        if (appPresenter != null) {
            appPresenter.destroy();
        }

        // The adapter is released together with the presenters when the view goes away.
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
