/*
 * Picks the MediaType of an upload, and a file extension for a MediaType. resolve tries the
 * content provider, then the file name through MimeTypes, then the caller's default.
 */
package android.network.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import okhttp3.MediaType;

/**
 * 上传文件时确定 MediaType 与文件扩展名
 */
public final class MediaTypeHelper {

    private MediaTypeHelper() {
    }

    /**
     * Uri 的 MediaType: content: 先问 ContentResolver，其余按路径的扩展名; 都得不到时用 defaultMime.
     */
    public static MediaType resolve(Context context, Uri uri, String defaultMime) {
        String mime = null;
        if (uri != null) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
                // A provider that throws counts as giving no type.
                try {
                    mime = context.getContentResolver().getType(uri);
                } catch (RuntimeException ignored) {
                }
            }
            if (TextUtils.isEmpty(mime)) {
                String byName = MimeTypes.fromFileName(uri.getLastPathSegment());
                // fromFileName answers octet-stream for unknown names; that is treated as no
                // answer so defaultMime applies. A last segment of "photo.PNG" yields image/png.
                if (!MimeTypes.DEFAULT.equals(byName)) {
                    mime = byName;
                }
            }
        }
        // MediaType.parse returns null for a malformed string, which also falls back to
        // defaultMime.
        MediaType type = TextUtils.isEmpty(mime) ? null : MediaType.parse(mime);
        return type != null ? type : MediaType.parse(defaultMime);
    }

    /**
     * MediaType 对应的文件扩展名，如 image/jpeg 为 jpg; 未知时用子类型.
     */
    public static String extension(MediaType mediaType) {
        if (mediaType == null) {
            return "";
        }
        // Parameters such as charset are dropped. image/jpeg gives "jpg"; a type that neither
        // table knows gives its subtype.
        String extension = MimeTypes.extensionFor(mediaType.type() + "/" + mediaType.subtype());
        return !TextUtils.isEmpty(extension) ? extension : mediaType.subtype();
    }
}
