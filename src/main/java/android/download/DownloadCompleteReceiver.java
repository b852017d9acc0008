/*
 * Base broadcast receiver that turns DownloadManager completion broadcasts into a call to
 * onDownloadComplete with the download id. onReceive is final, so subclasses implement only that
 * callback.
 */
package android.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Receives {@link DownloadManager} broadcasts and reports completed downloads.
 */
abstract class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The value -1 marks a missing extra, so a completion broadcast without an id is dropped;
        // the notification-click and view-downloads actions are matched but do nothing.
        long extraDownloadId = intent.getLongExtra("extra_download_id", -1L);
        if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //下载完成
            if (extraDownloadId != -1) {
                onDownloadComplete(context, extraDownloadId);
            }
        } else if (TextUtils.equals(intent.getAction(), DownloadManager
                .ACTION_NOTIFICATION_CLICKED)) {
            //点击通知
        } else if (TextUtils.equals(intent.getAction(), DownloadManager
                .ACTION_VIEW_DOWNLOADS)) {
            //点击下载通知
        }
    }

    /**
     * 文件下载完成后回调
     *
     * @param context
     * @param downloadId
     */
    protected abstract void onDownloadComplete(Context context, long downloadId);
}
