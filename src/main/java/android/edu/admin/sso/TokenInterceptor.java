package android.edu.admin.sso;

import android.content.Context;
import android.text.TextUtils;

import b.aa;
import b.ac;
import b.u;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 自动为请求添加Token
 */
public class TokenInterceptor implements u {

    private Context context;

    public TokenInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();

        String token = SessionStore.getToken(context);
        if (TextUtils.isEmpty(token))
            return chain.b(request);

        aa tokenRequest = request.a_7()
                .a("token", URLEncoder.encode(token, "utf-8"))
                .b();
        return chain.b(tokenRequest);
    }
}
