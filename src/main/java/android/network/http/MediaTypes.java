package android.network.http;

import b.v;

public final class MediaTypes {
    /**
     * Only the plain-text type names a charset; each constant is parsed once, when the class
     * loads.
     */
    public static final v TEXT_PLAIN = v.a("text/plain; charset=UTF-8");
    public static final v APK = v.a("application/vnd.android.package-archive");
    public static final v JSON = v.a("application/json");
    public static final v ZIP = v.a("application/zip");
    public static final v GZIP = v.a("application/x-gzip");
    public static final v OCTET_STREAM = v.a("application/octet-stream");
    public static final v PNG = v.a("image/png");
    public static final v JPEG = v.a("image/jpeg");
}
