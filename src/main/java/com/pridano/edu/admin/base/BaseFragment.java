/*
 * Base fragment that binds ButterKnife views, implements the BaseView hooks, and offers helpers
 * shared by screens. The helpers cover toasts, restarting MainActivity with a tab or a sign-in or
 * sign-out extra, a blocking sign-out prompt and an update prompt. Signing out clears the auth
 * session, network cache, session and account stores, page tracking and push state, and then
 * starts MainActivity again.
 */
package com.pridano.edu.admin.base;

import android.app.layout.LayoutFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.edu.admin.business.domain.Version;
import android.edu.admin.sso.AccountStore;
import android.edu.admin.sso.SessionStore;
import android.network.cache.NetworkCache;
import android.os.Bundle;
import android.push.PushService;
import android.stats.PageTracker;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridano.edu.admin.MainActivity;
import com.pridano.edu.admin.R;
import com.pridano.edu.admin.auth.AuthSession;
import com.pridano.edu.admin.presenter.BaseContract;
import com.pridano.edu.admin.widget.UpdateVersionDialog;

public abstract class BaseFragment extends LayoutFragment implements BaseContract.BaseView {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound against the created view; onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * BaseActivity calls this for visible fragments; returning true consumes the key. The default
     * consumes nothing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The loading hooks are no-ops here, left for subclasses to override.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
        // Rather than an empty state, this opens the non-cancellable sign-out prompt, and
        // confirming it signs the user out.
        showSignOutDialog(getString(R.string.sign_out_field_authenticate));
    }

    /**
     * 使用Toast提示消息
     */
    protected final void showToast(CharSequence msg) {
        // Null or empty messages are skipped; the toast is made with the application context
        // rather than the fragment's.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载主框架
     *
     * @param tabIndex 默认加载的Tab
     */
    public final void startMainWithTab(int tabIndex) {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task instead of
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra keys "tab_position", "sign_in" and "sign_out" are the only signal these
        // helpers pass to MainActivity, so they must match the keys it reads.
        intent.putExtra("tab_position", tabIndex);
        startActivity(intent);
    }

    /**
     * 加载主框架
     */
    public final void startMainSignIn() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sign_in", true);
        startActivity(intent);
    }

    /**
     * 退出登录，并重新加载主框架
     */
    protected final void signOut() {
        // Cleared before the intent is sent, so MainActivity is started only after every store has
        // been reset.
        clearSession();

        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sign_out", true);
        startActivity(intent);
    }

    /**
     * 清理所有缓存的sessions
     */
    private void clearSession() {
        // Resets in-memory auth first, then the network cache, session and account stores, then
        // page tracking, and last the push notifications and account binding.
        AuthSession.getInstance().clear();
        NetworkCache.clear(getContext());
        SessionStore.clear(getContext());
        AccountStore.clear(getContext());
        PageTracker.getInstance().clear();
        PushService.getInstance().clearNotifications();
        // The cast types the null callback.
        PushService.getInstance().unbindAccount(null);
    }

    /**
     * 提示用户须退出重新登录
     */
    protected final void showSignOutDialog(String promptMessage) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tips_title)
                .setMessage(promptMessage)
                .setPositiveButton(R.string.opt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signOut();
                    }
                }).create();
        // Neither back nor a tap outside closes the dialog, so confirming, which signs out, is the
        // only way to dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提示用户有新版本
     */
    protected final void showUpdateDialog(Version version) {
        // Does nothing without a version or with an empty latestVerUrl.
        if (version != null && !TextUtils.isEmpty(version.latestVerUrl)) {
            UpdateVersionDialog dialog = new UpdateVersionDialog(getContext());
            dialog.setVersion(version);
            dialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated after the superclass has torn the view down.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
