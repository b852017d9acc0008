package android.edu.admin.sso;

import android.text.TextUtils;

import b.aa;
import b.ac;
import b.t;
import b.u;

import java.io.IOException;

public class CacheInterceptor implements u {
    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();
        t url = request.a();

        String cacheSplit = url.y("cacheSplit");
        if (TextUtils.isEmpty(cacheSplit))
            return chain.b(request);

        url = url.a_6().g("cacheSplit").b_4();
        aa splitRequest = request.a_7().a(url).b();

        // 去掉cacheSplit后发出请求, 响应仍关联原始请求
        return chain.b(splitRequest).a_9()
                .a(request)
                .e();
    }
}
