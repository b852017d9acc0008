package android.network.resty.signing;

import android.content.Context;

import b.aa;
import b.ac;
import b.s;
import b.t;
import b.u;

import c.f;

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

public abstract class SignInterceptor implements u {

    /**
     * Adds appid to the query and uuid, t and appid headers, then signs the resulting header set
     * and sends it. The returned response's request carries the unsigned url and headers.
     */
    protected final ac signAndProceed(Context context, u.a_2 chain, String appId, String appSecret) throws IOException {
        // original request
        aa request = chain.a();
        s originUrl = request.b();
        t originHeaders = request.a();

        /**
         * url
         */
        s.a_2 signUrl = originUrl.a();
        signUrl.c("appid", appId);

        /**
         * header
         */
        t.a_2 signHeaders = originHeaders.a_6();

        // These three headers must be set before the sign is computed, because the signer reads
        // them from signHeaders.
        signHeaders.g("uuid"); signHeaders.a("uuid", UniqueIdProvider.getUniqueId(context));
        // Wall-clock milliseconds, so two requests rarely share a signature.
        signHeaders.g("t"); signHeaders.a("t", String.valueOf(System.currentTimeMillis()));
        signHeaders.g("appid"); signHeaders.a("appid", appId);

        /**
         * sign
         */
        signHeaders.g("sign");   signHeaders.a("sign", Signer.DEFAULT.sign(appId, appSecret, signHeaders.b_4()));

        /**
         * build
         */
        aa signRequest = request.a_7().a(signUrl.a()).a(signHeaders.b_4()).b();
        ac signResponse = chain.b(signRequest);

        // 响应中还原原始的 url 与 header
        return signResponse.a_9().a(signResponse.a().a_7().a(originUrl).a(originHeaders).b()).e();
    }

    /**
     * 签名器
     */
    interface Signer {

        /**
         * 默认签名器
         */
        Signer DEFAULT = new DefaultSigner();

        String sign(String appId, String appSecret, t headers);
    }

    private static class DefaultSigner implements Signer {

        // appSecret 后按 key 排序拼接所有 header 的键值，再计算摘要并转大写
        @Override
        public String sign(String appId, String appSecret, t headers) {
            // Keeps one value per header name. Keys are then ordered with String.compareTo, which
            // is case-sensitive.
            Map<String, String> args = new HashMap<>();
            for(String key : headers.i()) {
                args.put(key, headers.y(key));
            }

            List<Map.Entry<String, String>> paramsList = new ArrayList<>(args.entrySet());
            Collections.sort(paramsList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });

            // Example: secret "s" with appid=a, t=1, uuid=u gives "sappidat1uuidu" before the
            // digest.
            StringBuilder tempParams = new StringBuilder();
            tempParams.append(appSecret);
            for (Map.Entry<String, String> param : paramsList) {
                tempParams.append(param.getKey()).append(param.getValue());
            }
            String signatureResult = f.a(tempParams.toString()).c().bb().toUpperCase();
            return signatureResult;
        }
    }

}
