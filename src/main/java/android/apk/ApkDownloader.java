/*
 * Downloads an APK into one fixed file through a DownloadTracker and, once the download completes,
 * hands the result to ApkInstaller to open the system package installer. The Builder collects the
 * target file, authority and task class, which build() requires, plus an optional ApkCallback. The
 * constructor builds the tracker with an internal listener that forwards every tracker event to
 * that callback. Call download() to start a transfer and destroy() to release the tracker.
 */
package android.apk;

import android.content.Context;
import android.download.DownloadTracker;
import android.fileprovider.DownloadTask;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public final class ApkDownloader {

    private final Context context;
    private final Class<? extends DownloadTask> taskClass;
    private final String authority;
    private final File apkFile;
    private final ApkCallback callback;
    private final DownloadTracker downloadManager;
    /**
     * Relays each tracker event to the optional callback; only completion adds behaviour of its
     * own.
     */
    private DownloadTracker.Listener listener = new DownloadTracker.Listener() {
        @Override
        public void onStarted(String url) {
            if(callback != null)
                callback.onStarted(url);
        }

        @Override
        public void onRemoved(String url) {
            if(callback != null)
                callback.onRemoved(url);
        }

        @Override
        public void onCancelled(String url, float percent) {
            if(callback != null)
                callback.onCancelled(url, percent);
        }

        @Override
        public void onProgress(String url, float percent) {
            if(callback != null)
                callback.onProgress(url, percent);
        }

        @Override
        public void onRunning(String url, float percent) {
            if(callback != null)
                callback.onRunning(url, percent);
        }

        @Override
        public void onPaused(String url, long bytesCopied) {
            if(callback != null)
                callback.onPaused(url, bytesCopied);
        }

        // The callback hears of completion before installation starts. apkFile is passed as the
        // base directory for the content URI, and the tracker's destination path is passed as the
        // APK itself. Any exception thrown during installation, including one from reading a null
        // dest, is caught here and does not propagate out of this listener; dest is logged only
        // when it is non-null.
        @Override
        public void onCompleted(String url, Uri dest) {
            if(callback != null)
                callback.onCompleted(url, dest);
            try {
                ApkInstaller.installApk(context, taskClass, authority, apkFile, new File(dest.getPath()));
            } catch(Exception e) {
                if(dest != null) {
                    Log.e("TAG", "package uri: " + dest);
                }
            }
        }

        @Override
        public void onFailed(String url, long bytesCopied) {
            if(callback != null)
                callback.onFailed(url, bytesCopied);
        }
    };


    private ApkDownloader(Context context, File apkFile, String authority, Class<? extends DownloadTask> taskClass, ApkCallback callback) {
        this.context = context;
        this.apkFile = apkFile;
        this.authority = authority;
        this.taskClass = taskClass;
        this.callback = callback;
        // The listener field is initialised before the constructor body runs, so it is non-null
        // when handed to the tracker builder.
        this.downloadManager = new DownloadTracker.Builder(context).setListener(listener).build();
    }

    /**
     * Every download from this instance targets the same apkFile; tag is passed through to the
     * tracker unchanged.
     */
    public final void download(String apkUrl, String tag) {
        downloadManager.download(apkUrl, tag, apkFile);
    }

    public final void destroy() {
        downloadManager.destroy();
    }

    /**
     * Marker type whose events are exactly those of DownloadTracker.Listener.
     */
    public interface ApkCallback extends DownloadTracker.Listener {
    }

    public static final class Builder {

        private final Context context;
        private File apkFile;
        private Class<? extends DownloadTask> taskClass;
        private String authority;
        private ApkCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApkFile(File apkFile) {
            this.apkFile = apkFile;
            return this;
        }

        public Builder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder setTaskClass(Class<? extends DownloadTask> taskClass) {
            this.taskClass = taskClass;
            return this;
        }

        public Builder setCallback(ApkCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Rejects a null task class, a null or empty authority, or a null APK file with
         * IllegalArgumentException. Context and callback are not checked, and a null callback only
         * silences the relayed events.
         */
        public ApkDownloader build() {
            if(taskClass == null || TextUtils.isEmpty(authority) || apkFile == null)
                throw new IllegalArgumentException("Android N");

            return new ApkDownloader(context, apkFile, authority, taskClass, callback);
        }
    }

}
