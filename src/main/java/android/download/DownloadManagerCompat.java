/*
 * Single shared wrapper over the system DownloadManager. Requests are built and enqueued through
 * it. The per-id getters each run a query filtered by id, read one column of the first row and
 * turn any query failure into a fixed fallback value instead of an exception. Restart and resume
 * go beyond the public API: restart first tries the manager's hidden restartDownload through
 * reflection and otherwise rewrites the provider row itself, while resume always rewrites the row.
 * Column names and the table uri are looked up reflectively, with literal defaults behind them.
 */
package android.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper around {@link android.app.DownloadManager} for building requests, querying tasks and
 * restarting or resuming them.
 */
class DownloadManagerCompat {
    private DownloadManager downloadManager;
    private Context context;
    /**
     * Created lazily by getInstance; the first caller's context decides what this instance keeps
     * for the life of the process.
     */
    private static volatile DownloadManagerCompat instance;

    private DownloadManagerCompat(Context context) {
        // Keeping the application context stops the static instance from holding on to a
        // short-lived Activity context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The service is looked up on the passed context, not on the stored one.
        downloadManager = (DownloadManager) context.getSystemService(Context
                .DOWNLOAD_SERVICE);
    }

    /**
     * Creates a new download request.
     *
     * @param title    title of the request
     * @param url      source (http) URL to download a data from
     * @param filename destination file uri
     * @return request, or null if url is empty
     */
    public DownloadManager.Request createRequest(CharSequence title, String url, Uri filename) {
        // Delegates with no description.
        return createRequest(title, null, url, filename);
    }

    public DownloadManager.Request createRequest(CharSequence title, CharSequence description,
                                                 String url,
                                                 Uri filename) {
        DownloadManager.Request request = null;
        // For an empty or null url nothing is built and null is returned, whatever the other
        // arguments are.
        if (!TextUtils.isEmpty(url)) {
            request = new DownloadManager.Request(Uri.parse(url));
            if (!TextUtils.isEmpty(title)) {
                request.setTitle(title);
            }
            if (!TextUtils.isEmpty(description)) {
                request.setDescription(description);
            }
            // Both Wi-Fi and mobile data are allowed, but not while roaming.
            int mask = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request
                    .NETWORK_MOBILE;
            request.setAllowedNetworkTypes(mask);
            request.setAllowedOverRoaming(false);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The MIME type is guessed from the url's file extension; an unknown extension gives
            // null.
            request.setMimeType(mime.getMimeTypeFromExtension(MimeTypeMap
                    .getFileExtensionFromUrl(url)));
            // Split at API 11: newer releases use notification visibility and media scanning,
            // older ones use the legacy running-notification flag.
            if (Build.VERSION.SDK_INT >= 11) {
                request.setNotificationVisibility(DownloadManager.Request
                        .VISIBILITY_VISIBLE);
            } else {
                request.setShowRunningNotification(true);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                request.allowScanningByMediaScanner();
            }
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(filename);
        }
        return request;
    }

    /**
     * Enqueues a request object. The return value is the id code of the created download.
     */
    public long enqueue(DownloadManager.Request request) {
        return downloadManager.enqueue(request);
    }

    /**
     * Use this method to obtain the status of the task enqueued with {@code id}.
     *
     * @param id of the task
     * @return status of the task, {@link DownloadManager#STATUS_SUCCESSFUL} if the task is not
     * found, 0 if it can't be queried
     */
    public int getStatus(long id) {
        int status = 0;
        // An id of -1 returns 0 without a query, and any exception during the query also leaves 0,
        // which is none of the DownloadManager status constants.
        if (id != -1) {
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        final int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager
                                .COLUMN_STATUS);
                        status = cursor.getInt(columnIndex);
                    } else {
                        status = DownloadManager.STATUS_SUCCESSFUL;
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (cursor != null) cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return status;
    }

    /**
     * Use this method to obtain the reason of the pause or failure.
     *
     * @param id of the task
     * @return reason of the task, {@link DownloadManager#ERROR_UNKNOWN} if it can't be obtained
     */
    public long getReason(long id) {
        // An id of -1, a null cursor, an empty result and a thrown exception each leave this
        // default in place.
        long reason = DownloadManager.ERROR_UNKNOWN;
        if (id != -1) {
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        final int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager
                                .COLUMN_REASON);
                        reason = cursor.getLong(columnIndex);
                    }
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    // be safe
                }
            }
        }
        return reason;
    }

    /**
     * Returns the source uri of the task, or null if it can't be obtained.
     */
    public Uri getDownloadUri(long id) {
        Uri uriParse = null;
        if (id != -1) {
            Cursor mCursor = null;
            try {
                mCursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        int mUriString = mCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI);
                        uriParse = Uri.parse(mCursor.getString(mUriString));
                    }
                }
                // Returning inside try still runs finally, so the cursor is closed; a missing row
                // returns null here, and after an exception the message is logged and null is
                // returned below.
                return uriParse;
            } catch (Exception e) {
                Log.i("DownloadManagerCompat", e.toString());
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }
        return uriParse;
    }

    /**
     * Restarts the download from the beginning.
     *
     * @param ids
     */
    public void restart(long... ids) {
        Method downloadMethod = null;
        try {
            // restartDownload is a hidden DownloadManager method, looked up by name with a single
            // long[] parameter.
            downloadMethod = DownloadManager.class.getDeclaredMethod("restartDownload", long[]
                    .class);
            downloadMethod.setAccessible(true);
            // The ids array is wrapped in an Object[] so invoke passes it as the one argument
            // instead of spreading it as varargs.
            downloadMethod.invoke(downloadManager, new Object[]{ids});
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // Any lookup or access failure, and any exception thrown inside restartDownload itself
            // (wrapped as InvocationTargetException), falls back to editing the rows directly.
            restartManually(ids);
        }
    }

    /**
     * First checks every matching row: a row that is neither failed nor successful aborts with
     * IllegalArgumentException before anything is written. It then resets the progress counters,
     * clears the stored file path, sets the status to pending and zeroes failed connections for
     * all ids in one content-resolver update.
     */
    private void restartManually(long... ids) {
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(ids));
        try {
            // With an empty cursor moveToFirst leaves it after last, so the check is skipped and
            // the update still runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status != DownloadManager.STATUS_FAILED && status != DownloadManager
                        .STATUS_SUCCESSFUL) {
                    throw new IllegalArgumentException("Cannot restart incomplete download: " +
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                }
            }
        } finally {
            // Closed in finally so the cursor is also released when the check throws.
            cursor.close();
        }
        ContentValues values = new ContentValues();
        // A current count of 0 and a total of -1 put the download back at its start.
        values.put(getCurrentBytesColumn(), 0);
        values.put(getTotalBytesColumn(), -1);
        values.putNull(getDataColumn());
        values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_PENDING);
        values.put(getFailedConnectionsColumn(), 0);
        // All ids are matched in one update through the OR clause and argument array built below.
        context.getContentResolver().update(getBaseUri(), values, buildWhereClause(ids),
                buildWhereArgs(ids));
    }

    /**
     * Resumes paused download.
     *
     * @param ids
     */
    public void resume(long... ids) {
        // Only the status is changed; unlike restartManually, the progress columns are left
        // untouched.
        setPending(ids);
    }

    private void setPending(long... ids) {
        ContentValues values = new ContentValues();
        values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_PENDING);
        context.getContentResolver().update(getBaseUri(), values, buildWhereClause(ids),
                buildWhereArgs(ids));
    }

    private String getCurrentBytesColumn() {
        return getColumnName("COLUMN_CURRENT_BYTES", "current_bytes");
    }

    private String getTotalBytesColumn() {
        return getColumnName("COLUMN_TOTAL_BYTES", "total_bytes");
    }

    private String getDataColumn() {
        return getColumnName("_DATA", "_data");
    }

    private String getFailedConnectionsColumn() {
        return getColumnName("COLUMN_FAILED_CONNECTIONS", "numfailed");
    }

    /**
     * Reads a static field of the Downloads.Impl class by name and returns it if it holds a
     * String. If the class, the field or the value is unavailable, or the value is not a String,
     * the fallback literal is returned.
     */
    private String getColumnName(String fieldName, String fallback) {
        try {
            Class downloadsImpl = Class.forName("android.provider.Downloads.Impl");
            Field downloadsColumnIdField = downloadsImpl.getDeclaredField(fieldName);
            downloadsColumnIdField.setAccessible(true);
            Object value = downloadsColumnIdField.get(null);
            if (value != null && value instanceof String) {
                return (String) value;
            }
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            // replaced by the fallback
        } catch (Exception e) {
        }
        return fallback;
    }

    /**
     * For ids {4, 9} the clause is "(_id = ? OR _id = ? )" and buildWhereArgs gives {"4", "9"}, so
     * placeholders and arguments line up by index; an empty array gives "()".
     */
    private String buildWhereClause(long[] ids) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) sb.append("OR ");
            sb.append(DownloadManager.COLUMN_ID).append(" = ? ");
        }
        sb.append(")");
        return sb.toString();
    }

    private String[] buildWhereArgs(long[] ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = Long.toString(ids[i]);
        }
        return args;
    }

    /**
     * Returns the common base uri of the Downloading table.
     *
     * @return base uri common for all queries
     */
    public Uri getBaseUri() {
        // Tries three sources in order: the manager instance's private mBaseUri field, the static
        // CONTENT_URI of Downloads.Impl, then the literal uri below.
        try {
            Field baseUriField = DownloadManager.class.getDeclaredField("mBaseUri");
            baseUriField.setAccessible(true);
            Object value = baseUriField.get(downloadManager);
            if (value != null && value instanceof Uri) {
                return (Uri) value;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Be safe, just try an alternative way only if first fails.
        } catch (Exception e) {
        }
        try {
            Class downloadsImpl = Class.forName("android.provider.Downloads.Impl");
            Field baseUriField = downloadsImpl.getDeclaredField("CONTENT_URI");
            baseUriField.setAccessible(true);
            Object value = baseUriField.get(null);
            if (value != null && value instanceof Uri) {
                return (Uri) value;
            }
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
        } catch (Exception e) {
        }
        // Last resort when neither reflective lookup yielded a Uri.
        return Uri.parse("content://downloads/my_downloads");
    }

    /**
     * Use this method to obtain the progress of the enqueued task.
     *
     * @param id of the task
     * @return obtained progress for the task, 1 if it is finished or not found, 0 if it can't be
     * queried
     */
    public float getProgress(long id) {
        float status = 1.0f;
        if (id != -1) {
            Cursor mCursor = null;
            try {
                mCursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        int downloadStatus = mCursor.getInt(mCursor.getColumnIndexOrThrow(DownloadManager
                                .COLUMN_STATUS));
                        if (DownloadManager.STATUS_SUCCESSFUL != downloadStatus) {
                            int bytes_so_far = mCursor.getInt(mCursor.getColumnIndexOrThrow
                                    (DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int total_size = mCursor.getInt(mCursor.getColumnIndexOrThrow
                                    (DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // Float division of the two int columns: 512 bytes of 2048 gives 0.25.
                            status = (float) bytes_so_far / (float) total_size;
                        }
                    }
                } else {
                    // A null cursor counts as not queryable and reports 0.
                    status = 0.0f;
                }
            } catch (Exception e) {
                status = 0.0f;
            } finally {
                try {
                    if (mCursor != null) mCursor.close();
                } catch (Exception e) {
                    // see no evil
                }
            }
        } else {
            // An id of -1 reports 0, not 1.
            status = 0.0f;
        }
        return status;
    }

    /**
     * Covers the same three actions that DownloadCompleteReceiver tests for.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        return intentFilter;
    }


    /**
     * Synchronizing on the class creates the instance at most once; later calls ignore their
     * context argument.
     */
    public static synchronized DownloadManagerCompat getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManagerCompat(context);
        }
        return instance;
    }
}
