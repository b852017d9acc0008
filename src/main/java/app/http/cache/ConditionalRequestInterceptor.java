package app.http.cache;

import android.network.http.HttpStatus;

import b.aa;
import b.ac;
import b.d_2;
import b.u;

import java.io.IOException;

/**
 * 对304的返回重新请求.
 */
public class ConditionalRequestInterceptor implements u {

    @Override
    public ac a(a_2 chain) throws IOException {
        aa request = chain.a();
        ac response = chain.b(request);
        // 304从新请求一次
        if (response.code() == HttpStatus.NOT_MODIFIED.code()) {
            request = request.a_7()
                    .b("Cache-Control")
                    .b("Pragma")
                    .b("If-None-Match")
                    .b("If-Modified-Since")
                    .a(d_2.c)
                    .b();
            response = chain.b(request);
        }
        return response;
    }

}
