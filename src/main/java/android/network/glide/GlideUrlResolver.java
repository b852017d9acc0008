/*
 * resolve() passes the model through unchanged unless an endpoint is configured, both sizes are
 * positive, the host ends with that endpoint and no processing parameter is present. Only then
 * does it return a new GlideUrl with a resize parameter appended and the original headers.
 */
package android.network.glide;

import android.net.Uri;
import android.network.oss.config.OssConfig;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Locale;
import java.util.Map;

/**
 * 按目标尺寸决定图片地址: OSS 上的图片加上缩放参数(x-oss-process)，只下载需要的尺寸;
 * 其他地址、尺寸未知或已带处理参数时原样返回.
 */
public final class GlideUrlResolver {
    private static final String OSS_PROCESS = "x-oss-process";
    private static volatile GlideUrlResolver instance;

    private GlideUrlResolver() {
    }

    public static GlideUrlResolver getInstance() {
        if (instance == null) {
            synchronized (GlideUrlResolver.class) {
                if (instance == null) {
                    instance = new GlideUrlResolver();
                }
            }
        }
        return instance;
    }

    public GlideUrl resolve(GlideUrl model, int width, int height) {
        String endpoint = OssConfig.getInstance().getEndpoint();
        if (model == null || TextUtils.isEmpty(endpoint) || width <= 0 || height <= 0) {
            return model;
        }
        Uri uri = Uri.parse(model.toStringUrl());
        String host = uri.getHost();
        // Host and endpoint are compared case-insensitively, so any subdomain of the endpoint
        // matches.
        if (host == null || !host.toLowerCase(Locale.US).endsWith(endpoint.toLowerCase(Locale.US))
                || uri.getQueryParameter(OSS_PROCESS) != null) {
            return model;
        }
        // Example: 200 by 100 appends x-oss-process=image/resize,m_lfit,w_200,h_100, so each
        // target size gets its own URL.
        String url = uri.buildUpon()
                .appendQueryParameter(OSS_PROCESS,
                        String.format(Locale.US, "image/resize,m_lfit,w_%d,h_%d", width, height))
                .build()
                .toString();
        // The headers are copied, so requests to the resized URL carry the same headers as the
        // original model.
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        for (Map.Entry<String, String> header : model.getHeaders().entrySet()) {
            headers.addHeader(header.getKey(), header.getValue());
        }
        return new GlideUrl(url, headers.build());
    }
}
