/*
 * Maps file extensions to MIME types and back. It consults a small fixed table before Android's
 * MimeTypeMap; unknown names map to DEFAULT and unknown types to null.
 */
package android.network.media;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文件扩展名与 MIME 类型的对应
 */
public final class MimeTypes {
    public static final String DEFAULT = "application/octet-stream";

    /**
     * Filled once in the static block and only read afterwards; its keys are lowercase, matching
     * what extensionOf returns.
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/webp");
        TYPES.put("bmp", "image/bmp");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("txt", "text/plain");
        TYPES.put("json", "application/json");
        TYPES.put("apk", "application/vnd.android.package-archive");
    }

    private MimeTypes() {
    }

    /**
     * 按文件名的扩展名得到 MIME 类型，未知时为 application/octet-stream.
     */
    public static String fromFileName(String fileName) {
        String extension = extensionOf(fileName);
        if (TextUtils.isEmpty(extension)) {
            return DEFAULT;
        }
        String type = TYPES.get(extension);
        if (type == null) {
            // Extensions missing from the table go to the platform map, and a null from it ends in
            // DEFAULT.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type != null ? type : DEFAULT;
    }

    /**
     * MIME 类型对应的扩展名，未知时为 null.
     */
    static String extensionFor(String mimeType) {
        for (Map.Entry<String, String> entry : TYPES.entrySet()) {
            // HashMap order is unspecified and image/jpeg has two keys, so skipping "jpeg" makes
            // the answer always "jpg". The comparison ignores case.
            if (entry.getValue().equalsIgnoreCase(mimeType) && !"jpeg".equals(entry.getKey())) {
                return entry.getKey();
            }
        }
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    private static String extensionOf(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // No dot, or a trailing dot, means no extension. Only the part after the last dot counts,
        // so "a.tar.gz" gives "gz" and ".nomedia" gives "nomedia".
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.US);
    }
}
