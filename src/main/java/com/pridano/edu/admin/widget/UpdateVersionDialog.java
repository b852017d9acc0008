/*
 * A dialog that cannot be cancelled, offering the app update described by a Version and
 * downloading the APK on request through ApkDownloader. setVersion must be called before the
 * dialog is first shown, since onCreate reads it for the message text and to decide whether a
 * close button appears. Clicking update starts the download. The downloader's callbacks then
 * switch between the update button and the progress row and update the percentage. ButterKnife
 * binds the views in onCreate and unbinds them in dismiss, and the downloader is destroyed on
 * detach.
 */
package com.pridano.edu.admin.widget;

import android.apk.ApkDownloader;
import android.device.helper.DeviceHelper;
import android.content.Context;
import android.edu.admin.business.domain.Version;
import android.net.Uri;
import android.os.Bundle;
import android.storage.StorageFileProvider;
import android.storage.StorageUtils;
import android.support.v7.widget.DialogTitle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridano.edu.admin.R;

public class UpdateVersionDialog extends android.support.v7.app.AlertDialog {
    private Version version;
    private ApkDownloader downloader;

    private Unbinder unbinder;

    @BindView(R.id.image_close)
    ImageView close;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.positive)
    Button buttonPositive;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.alertTitle)
    DialogTitle title;
    @BindView(R.id.message)
    TextView message;

    public UpdateVersionDialog(Context context) {
        this(context, R.style.Theme_Design_Admin_Update_Dialog);
    }

    private UpdateVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the back key and outside touches are disabled, so only the close button, when
        // shown, or code can dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_update_version);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);

        buttonPositive.setOnClickListener(downloadClickListener);
        buttonPositive.setText(R.string.opt_update);

        title.setText(R.string.update_title);
        message.setText(version != null ? version.directions : null);

        // The close button shows only for an update that is not forced; when version is null it is
        // hidden too.
        close.setVisibility(version != null && !version.forceUpdate ? View.VISIBLE : View.GONE);
        close.setOnClickListener(dismissListener);

        // The downloader is created here, so it exists only after the dialog has first been
        // created; the click handler checks it for null.
        downloader = new ApkDownloader.Builder(getContext())
                .setApkFile(StorageUtils.getApkFile(getContext()))
                .setAuthority("apk")
                .setTaskClass(StorageFileProvider.class)
                .setCallback(downloadListener)
                .build();
    }

    private void showProgress(boolean showProgress) {
        setPositiveVisible(!showProgress);
        setProgressVisible(showProgress);
    }

    private void setPositiveVisible(boolean visible) {
        // These helpers check for null because dismiss nulls the bound views, while download
        // callbacks may still arrive afterwards.
        if (null != buttonPositive) {
            buttonPositive.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setProgressVisible(boolean visible) {
        if (null != rlProgress) {
            rlProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (null != this.title) {
            this.title.setText(title);
        }
    }

    private void setProgress(int value) {
        if (null != progressBar) {
            progressBar.setProgress(value);
        }
    }

    private void showPercent(int percent) {
        if (null != progress) {
            String percentStr = getContext().getString(R.string.update_download_percent, percent);
            progress.setText(percentStr);
        }
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Destroying the downloader and then clearing the field makes a later update click do
        // nothing.
        if(downloader != null) {
            downloader.destroy();
            downloader = null;
        }
    }

    private final ApkDownloader.ApkCallback downloadListener = new ApkDownloader.ApkCallback() {
        @Override
        public void onStarted(String apk) {
            showProgress(true);
        }

        @Override
        public void onRemoved(String apk) {
        }

        @Override
        public void onCancelled(String apk, float progress) {
        }

        @Override
        public void onRunning(String apk, float progress) {
            showProgress(true);
        }

        @Override
        public void onProgress(String apk, float progress) {
            // Progress is clamped to the range 0 to 1 and truncated: 0.456 shows 45, 1.3 shows 100
            // and -0.2 shows 0.
            if (progress <= 0f) {
                progress = 0f;
            } else if (progress >= 1f) {
                progress = 1f;
            }
            int percent = (int) (progress * 100f);
            setProgress(percent);
            showPercent(percent);
        }

        @Override
        public void onPaused(String apk, long size) {
            // Pausing, completing and failing all bring back the update button, so the user can
            // start the download again.
            showProgress(false);
        }

        @Override
        public void onCompleted(String apk, Uri uri) {
            showProgress(false);
        }

        @Override
        public void onFailed(String apk, long status) {
            showProgress(false);
        }
    };

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A download starts only when a URL is present and the downloader still exists. The
            // name passed in is the device name, a space and the latest version string.
            if (!TextUtils.isEmpty(version.latestVerUrl) && null != downloader) {
                String phoneName = DeviceHelper.getPhoneName(getContext());
                downloader.download(phoneName + " " + version.latestVer, version.latestVerUrl);
            }
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();

        // Each bind allows only one unbind, and a second call throws IllegalStateException, so
        // the unbinder is cleared after its single unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
