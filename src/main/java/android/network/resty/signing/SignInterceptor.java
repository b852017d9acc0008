/*
 * Signs each outgoing request for an interceptor subclass. It sets an appid header, replaces the
 * uuid, t and appid query parameters, computes a sign parameter over the query parameters with the
 * default signer, and proceeds. The response returned upstream carries a request rebuilt with the
 * original headers and URL, so callers see the request they sent rather than the signed one.
 */
package android.network.resty.signing;

import android.content.Context;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名拦截器
 * <pre>
 *     1. 重新签发新的 Header
 * </pre>
 */

public abstract class SignInterceptor implements Interceptor {

    protected final Response signAndProceed(Context context, Interceptor.Chain chain, String appId, String appSecret) throws IOException {
        // original request
        Request request = chain.request();
        // originUrl holds the request headers and originHeaders holds its URL; both stay untouched
        // and are put back on the response's request at the end.
        Headers originUrl = request.headers();
        HttpUrl originHeaders = request.url();

        /**
         * url
         */
        Headers.Builder signUrl = originUrl.newBuilder();
        signUrl.set("appid", appId);

        /**
         * header
         */
        HttpUrl.Builder signHeaders = originHeaders.newBuilder();

        // Each parameter is removed before it is added, so a value already on the URL is replaced
        // rather than duplicated. t is the current time in milliseconds, so the signature changes
        // with every call.
        signHeaders.removeAllQueryParameters("uuid"); signHeaders.addQueryParameter("uuid", UniqueIdProvider.getUniqueId(context));
        signHeaders.removeAllQueryParameters("t"); signHeaders.addQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        signHeaders.removeAllQueryParameters("appid"); signHeaders.addQueryParameter("appid", appId);

        /**
         * sign
         */
        signHeaders.removeAllQueryParameters("sign");   signHeaders.addQueryParameter("sign", Signer.DEFAULT.sign(appId, appSecret, signHeaders.build()));

        /**
         * build
         */
        Request signRequest = request.newBuilder().headers(signUrl.build()).url(signHeaders.build()).build();
        // The sign parameter was removed before the URL was built for the digest, so the signature
        // covers every other query parameter, including uuid, t and appid.
        Response signResponse = chain.proceed(signRequest);

        // 响应中还原原始的 url 与 header
        return signResponse.newBuilder().request(signResponse.request().newBuilder().headers(originUrl).url(originHeaders).build()).build();
    }

    /**
     * 签名器
     */
    interface Signer {

        /**
         * 默认签名器
         */
        Signer DEFAULT = new DefaultSigner();

        String sign(String appId, String appSecret, HttpUrl headers);
    }

    private static class DefaultSigner implements Signer {

        // appSecret 后按 key 排序拼接所有 header 的键值，再计算摘要并转大写
        @Override
        public String sign(String appId, String appSecret, HttpUrl headers) {
            // Parameters are collected by name with queryParameter, which returns the first value,
            // so a repeated name counts once. A parameter with no value is appended as the text
            // null.
            Map<String, String> args = new HashMap<>();
            for(String key : headers.queryParameterNames()) {
                args.put(key, headers.queryParameter(key));
            }

            List<Map.Entry<String, String>> paramsList = new ArrayList<>(args.entrySet());
            // Keys are sorted with String.compareTo, which orders by UTF-16 code units, so
            // uppercase letters sort before lowercase ones.
            Collections.sort(paramsList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });

            StringBuilder tempParams = new StringBuilder();
            tempParams.append(appSecret);
            for (Map.Entry<String, String> param : paramsList) {
                tempParams.append(param.getKey()).append(param.getValue());
            }
            // For appSecret s and parameters t=1, appid=a and uuid=u, the input is sappidat1uuidu;
            // its MD5 digest is returned as 32 uppercase hex characters.
            String signatureResult = ByteString.encodeUtf8(tempParams.toString()).md5().hex().toUpperCase();
            return signatureResult;
        }
    }

}
