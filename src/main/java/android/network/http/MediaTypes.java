/*
 * Parses common media types once, when the class loads, into constants for building or checking
 * request and response bodies.
 */
package android.network.http;

import okhttp3.MediaType;

public final class MediaTypes {
    /**
     * Only the plain-text type names a charset; the others leave it unspecified.
     */
    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=UTF-8");
    public static final MediaType APK = MediaType.parse("application/vnd.android.package-archive");
    public static final MediaType JSON = MediaType.parse("application/json");
    public static final MediaType ZIP = MediaType.parse("application/zip");
    public static final MediaType GZIP = MediaType.parse("application/x-gzip");
    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType PNG = MediaType.parse("image/png");
    public static final MediaType JPEG = MediaType.parse("image/jpeg");
}
