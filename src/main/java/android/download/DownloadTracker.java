/*
 * Drives a single-file download per url and forwards its lifecycle to a Listener. download() looks
 * up an id stored earlier for the url. It either starts a fresh request or, depending on that
 * task's current status, resumes it, restarts it, reports progress or reports the finished file.
 * On first use it registers a completion receiver and a content observer on the downloads table,
 * so later status changes reach the listener. destroy() undoes that registration and drops the
 * listener.
 */
package android.download;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link DownloadManager} wrapper for easy single file download, it checks states of previously
 * downloaded file on each {@link #download(String, String, java.io.File)} call.
 * <p/>
 * Do not forget to call {@link #destroy()} when application terminates.
 */
public final class DownloadTracker
{
    private final Context context;
    private final Handler handler;
    /**
     * Ensures the receiver and observer are registered once, and unregistered only if they were
     * registered.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private Listener listener;
    /**
     * Created on first registration and reused if registration happens again after destroy.
     */
    private ContentObserver observer;

    /**
     * A simple {@link DownloadManager} event listener.
     */
    public interface Listener
    {
        void onStarted(String url);

        void onRunning(String url, float progress);

        void onProgress(String url, float status);

        void onCancelled(String url, float progress);

        void onFailed(String url, long reason);

        void onCompleted(String url, Uri fileUri);

        void onRemoved(String url);

        void onPaused(String url, long reason);
    }

    /**
     * Private, so instances come from Builder; the Handler is bound to the main looper, so
     * observer callbacks, and the listener calls made from them, run on the main thread.
     */
    private DownloadTracker(Context context, Listener listener)
    {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    /**
     * Download single file and/or track its status, does nothing if called with empty URL.
     *
     * @param title title of the download request
     * @param url   to download from
     * @param dir   where to download url to
     */
    public final void download(String title, String url, File dir)
    {
        if (!TextUtils.isEmpty(url)) {
            long downloadId = DownloadPrefs.getDownloadId(context, url);
            // -1 means no id is stored for this url.
            if (downloadId == -1) {
                // 本地没有存该URL对应的downloadId，说明没有开过Manager下载该文件，直接首次下载
                startNewDownload(title, url, dir);
            } else {
                // 本地存有downloadId，getUrl对应url地址
                Uri mUri = DownloadManagerCompat.getInstance(context).getDownloadUri(downloadId);
                // The stored id is trusted only if the manager still has that task and its source
                // uri equals url exactly. An id with no row gives a null uri and leads to a new
                // download, which also keeps getStatus's not-found result out of the switch.
                if (mUri != null && TextUtils.equals(mUri.toString(), url)) {
                    switch (DownloadManagerCompat.getInstance(context).getStatus(downloadId)) {
                        case DownloadManager.STATUS_PENDING:
                            // 请求目前尚未执行（据说在排队和连接时的状态为pending）
                            registerReceivers();
                            if (listener != null) {
                                float progress = DownloadManagerCompat.getInstance(context)
                                        .getProgress(downloadId);
                                listener.onProgress(url, progress);
                            }
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            // 请求正在执行
                            registerReceivers();
                            if (listener != null) {
                                float progress = DownloadManagerCompat.getInstance(context)
                                        .getProgress(downloadId);
                                // This branch passes the manager's uri string, which equals url by
                                // the check above.
                                listener.onRunning(mUri.toString(), progress);
                            }
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            // 请求被暂停
                            registerReceivers();
                            // A paused task is set back to pending, and the listener hears
                            // onCancelled with its current progress.
                            DownloadManagerCompat.getInstance(context).resume(downloadId);
                            if (listener != null) {
                                float progress = DownloadManagerCompat.getInstance(context).getProgress(downloadId);
                                listener.onCancelled(url, progress);
                            }
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // 请求已经完成
                            Uri fileUri = DownloadPrefs.getDestination(context, downloadId);
                            if (fileUri != null) {
                                File file = new File(fileUri.getPath());
                                if (file != null && file.exists()) {
                                    if (listener != null) {
                                        listener.onCompleted(url, fileUri);
                                    }
                                } else {
                                    //redownload
                                    startNewDownload(title, url, dir);
                                }
                            } else {
                                //redownload
                                startNewDownload(title, url, dir);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            // 请求失败以及被remove
                            registerReceivers();
                            // A failed task is restarted under the same id, and the listener hears
                            // onRemoved.
                            DownloadManagerCompat.getInstance(context).restart(downloadId);
                            if (listener != null) {
                                listener.onRemoved(url);
                            }
                            break;
                        // A status of 0 from a failed query lands here as well and starts a new
                        // download.
                        default:
                            startNewDownload(title, url, dir);
                            break;
                    }
                } else {
                    startNewDownload(title, url, dir);
                }
            }
        }
    }

    private void registerReceivers()
    {
        // compareAndSet flips false to true for exactly one caller, so repeated download() calls
        // register only once.
        if (registered.compareAndSet(false, true)) {
            context.registerReceiver(receiver, DownloadManagerCompat.getInstance(context)
                    .createIntentFilter());
            // 监听下载表的变化
            if (observer == null) {
                observer = new DownloadObserver(handler);
            }
            // Observes the downloads table uri including descendants, so per-row changes reach
            // DownloadObserver.
            context.getContentResolver().registerContentObserver(DownloadManagerCompat.getInstance
                    (context).getBaseUri(), true, observer);
        }
    }

    private void startNewDownload(String title, String url, File dir)
    {
        registerReceivers();
        File downloadFile = new File(dir, UrlFileNames.getFileName(url));
        Uri uri = Uri.fromFile(downloadFile);
        DownloadManager.Request request = DownloadManagerCompat.getInstance(context)
                .createRequest(title, url, uri);
        // enqueue returns the new task id, which keys the records stored just below.
        final long downloadId = DownloadManagerCompat.getInstance(context).enqueue(request);
        // Stored in both directions together with the destination: download() finds the id by url,
        // and the receiver and the success branch find the url and destination by id.
        DownloadPrefs.setDownloadId(context, url, downloadId);
        DownloadPrefs.setUrl(context, downloadId, url);
        DownloadPrefs.setDestination(context, downloadId, uri);
        if (listener != null) {
            listener.onStarted(url);
        }
    }

    /**
     * Releases any retained resources and references, do not use this instance after calling this
     * method.
     */
    public final void destroy()
    {
        // Unregistering only when registered avoids the IllegalArgumentException that
        // unregisterReceiver throws for a receiver that was never registered.
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(receiver);
            context.getContentResolver().unregisterContentObserver(observer);
        }
        // Drops pending Handler work and the listener, so callbacks arriving later find null and
        // report nothing.
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /**
     * Completion path: looks up the url and destination stored at enqueue time and reports
     * onCompleted only if the file exists and a listener is still set.
     */
    private DownloadCompleteReceiver receiver = new DownloadCompleteReceiver()
    {
        @Override
        protected void onDownloadComplete(Context context, long downloadId)
        {
            Uri fileUri = DownloadPrefs.getDestination(context, downloadId);
            String url = DownloadPrefs.getUrl(context, downloadId);
            if (fileUri != null) {
                File file = new File(fileUri.getPath());
                if (file != null && file.exists() && listener != null) {
                    listener.onCompleted(url, fileUri);
                }
            }
        }
    };

    private class DownloadObserver extends ContentObserver
    {
        public DownloadObserver(Handler handler)
        {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri)
        {
            super.onChange(selfChange, uri);
            if (uri != null) {
                Uri mBaseUri = DownloadManagerCompat.getInstance(context).getBaseUri();
                UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                // Matches the base uri's first path segment followed by a numeric id, so only
                // single-row change uris pass; a change reported for the whole table gives
                // NO_MATCH and is ignored. 10086 is only the code compared against just below.
                mUriMatcher.addURI(mBaseUri.getAuthority(), mBaseUri.getPathSegments().get(0) +
                        "/#", 10086);
                if (mUriMatcher.match(uri) == 10086) {
                    long extraDownloadId = -1L;
                    try {
                        // parseId reads the last path segment as the id; a value that is not a
                        // number leaves -1 and the change is skipped.
                        extraDownloadId = ContentUris.parseId(uri);
                    } catch (NumberFormatException e) {
                    }
                    if (extraDownloadId != -1) {
                        Uri uriParse = DownloadManagerCompat.getInstance(context).getDownloadUri
                                (extraDownloadId);
                        // The listener receives the manager's own source uri string as the url.
                        if (uriParse != null) {
                            String url = uriParse.toString();
                            switch (DownloadManagerCompat.getInstance(context).getStatus
                                    (extraDownloadId)) {
                                case DownloadManager.STATUS_PENDING:
                                    // 请求目前尚未执行（据说在排队和连接时的状态为pending）
                                    if (listener != null) {
                                        float progress = DownloadManagerCompat.getInstance(context)
                                                .getProgress(extraDownloadId);
                                        listener.onProgress(url, progress);
                                    }
                                    break;
                                case DownloadManager.STATUS_RUNNING:
                                    // 请求正在执行
                                    if (listener != null) {
                                        float progress = DownloadManagerCompat.getInstance(context)
                                                .getProgress(extraDownloadId);
                                        listener.onRunning(url, progress);
                                    }
                                    break;
                                case DownloadManager.STATUS_PAUSED:
                                    // 请求被暂停
                                    if (listener != null) {
                                        long reason = DownloadManagerCompat.getInstance(context)
                                                .getReason(extraDownloadId);
                                        listener.onPaused(url, reason);
                                    }
                                    break;
                                // Completion is left to the receiver's onDownloadComplete, so
                                // nothing is reported here.
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    // 请求已经完成
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    // 请求失败
                                    if (listener != null) {
                                        long reason = DownloadManagerCompat.getInstance(context)
                                                .getReason(extraDownloadId);
                                        listener.onFailed(url, reason);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builder for {@link DownloadTracker}.
     */
    public static final class Builder
    {
        /* Event listener to report status events */
        private Listener listener;

        private final Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder setListener(Listener listener)
        {
            this.listener = listener;
            return this;
        }

        /**
         * The listener may be left unset; every listener call in the tracker first checks for
         * null.
         */
        public DownloadTracker build()
        {
            return new DownloadTracker(context, listener);
        }
    }

}
