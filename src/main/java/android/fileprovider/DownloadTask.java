/*
 * A content provider that maps content Uris to files under named root directories and back. A
 * subclass supplies a PathSource, usually a PathMap, through createPathSource. That source is
 * built lazily with the authority taken from attachInfo. query, getType, openFile and delete all
 * resolve their Uri through it, so they share its root checks. The static download method repeats
 * the same mapping for callers that know the authority and root name but hold no provider.
 * canonical and isInside are also used by FileUris.
 */
package android.fileprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A provider that serves files from named root directories as
 * content://authority/root-name/relative/path, so they can be handed to other apps (camera,
 * installer). Subclasses name their roots in createPathSource.
 */
public abstract class DownloadTask extends ContentProvider {

    /** Maps files to content Uris and back. */
    public interface PathSource {
        Uri getUriForFile(File file);

        File getFileForUri(Uri uri);
    }

    /** A PathSource over a set of named root directories. */
    public static class PathMap implements PathSource {
        private final String authority;
        /**
         * Maps each root name to its canonical directory; adding a name again replaces the
         * directory.
         */
        private final Map<String, File> roots = new HashMap<>();

        public PathMap(String authority) {
            this.authority = authority;
        }

        public void addRoot(String name, File dir) {
            if (TextUtils.isEmpty(name) || dir == null) {
                throw new IllegalArgumentException("root name and directory are required");
            }
            // Stored in canonical form so the prefix tests in both lookups compare like with like,
            // with symlinks and .. parts already resolved.
            roots.put(name, canonical(dir));
        }

        @Override
        public Uri getUriForFile(File file) {
            String path = canonical(file).getPath();
            String bestName = null;
            String bestRoot = null;
            // The deepest root that holds the file wins.
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = root.getValue().getPath();
                // Only the longest matching root path is kept. For example, with root a at
                // /data/files and root b at /data/files/img, the file /data/files/img/x.jpg maps
                // to b/x.jpg.
                if (isInside(path, rootPath) && (bestRoot == null || rootPath.length() > bestRoot.length())) {
                    bestName = root.getKey();
                    bestRoot = rootPath;
                }
            }
            if (bestName == null) {
                throw new IllegalArgumentException("No root holds " + path);
            }
            // Skips the root path and its separator. A root that already ends in / has no extra
            // separator to skip.
            String relative = path.substring(bestRoot.endsWith("/") ? bestRoot.length() : bestRoot.length() + 1);
            // The root name is fully encoded, while the relative part keeps its slashes; for
            // example, root img with a b.jpg becomes img/a%20b.jpg.
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(bestName) + "/" + Uri.encode(relative, "/")).build();
        }

        @Override
        public File getFileForUri(Uri uri) {
            List<String> segments = uri.getPathSegments();
            if (segments.isEmpty()) {
                throw new IllegalArgumentException("No root named in " + uri);
            }
            File root = roots.get(segments.get(0));
            if (root == null) {
                throw new IllegalArgumentException("Unknown root in " + uri);
            }
            File file = root;
            for (int i = 1; i < segments.size(); i++) {
                file = new File(file, segments.get(i));
            }
            // Canonicalising after the join resolves .. parts and symlinks, so the containment
            // test sees where the file really lies. For example, images/../../x resolves outside
            // images and is rejected.
            file = canonical(file);
            if (!isInside(file.getPath(), root.getPath())) {
                throw new SecurityException("Outside its root: " + uri);
            }
            return file;
        }
    }

    /**
     * Built lazily by getPathSource and then kept; guarded by the instance lock.
     */
    private PathSource pathSource;
    private String authority;

    protected abstract PathSource createPathSource(String authority);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        // The platform calls attachInfo before serving requests, so createPathSource receives the
        // authority declared in the manifest.
        authority = info.authority;
    }

    /** Built on first use, when the context is there. */
    synchronized PathSource getPathSource() {
        // Built lazily because createPathSource may need the context. The method is synchronized
        // so concurrent calls build it only once.
        if (pathSource == null) {
            pathSource = createPathSource(authority);
        }
        return pathSource;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An unknown Uri, or one that leaves its root, throws here instead of returning an empty
        // cursor.
        File file = getPathSource().getFileForUri(uri);
        // Without a projection, the cursor returns the two openable columns, display name and
        // size.
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                // Requested columns other than name and size stay null in the row.
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = getPathSource().getFileForUri(uri);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // The text after the last dot is lower-cased before the lookup, so IMG.JPG gives
            // image/jpeg.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        // Used when the name has no extension or an unknown one.
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = getPathSource().getFileForUri(uri);
        // parseMode turns mode strings such as r or rw into open flags, and the file is opened
        // with the access the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 when the file was removed and 0 otherwise. Resolving through getFileForUri
        // keeps deletes inside the roots.
        return getPathSource().getFileForUri(uri).delete() ? 1 : 0;
    }

    /**
     * The local file behind a Uri this kind of provider handed out under the given authority:
     * content://authority/rootName/rest lies at baseDir/rootName/rest. Null for any other Uri.
     */
    public static File download(String authority, String rootName, File baseDir, Uri uri) {
        // A null Uri, a null base, or a Uri from another authority gives null rather than an
        // exception.
        if (uri == null || baseDir == null || !TextUtils.equals(authority, uri.getAuthority())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        // At least a root name and one more segment are required, so the root directory itself is
        // never returned.
        if (segments.size() < 2 || !TextUtils.equals(rootName, segments.get(0))) {
            return null;
        }
        // The root is rebuilt as baseDir/rootName instead of being read from a provider.
        File root = canonical(new File(baseDir, rootName));
        File file = root;
        for (int i = 1; i < segments.size(); i++) {
            file = new File(file, segments.get(i));
        }
        file = canonical(file);
        // Uses the same containment test as getFileForUri, but a Uri that leaves the root gives
        // null instead of a SecurityException.
        return isInside(file.getPath(), root.getPath()) ? file : null;
    }

    static File canonical(File file) {
        try {
            // getCanonicalFile resolves symlinks and . or .. parts. If it throws an I/O error, the
            // absolute path is used instead, without resolving links.
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    static boolean isInside(String path, String rootPath) {
        // Adding the separator stops /data/img from matching /data/images: /data/img/a.jpg is
        // inside /data/img, but /data/imgx/a.jpg is not.
        return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }
}
