package android.edu.admin.sso;

import android.content.Context;
import android.text.TextUtils;

import b.aa;
import b.ac;
import b.t;
import b.u;

import java.io.IOException;

/**
 * 自动为地址添加由用户标识生成的cacheSplit参数
 */
public class UserIdInterceptor implements u {

    private Context context;

    public UserIdInterceptor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();
        t url = request.a();

        String session = SessionStore.getUserId(context);
        if (TextUtils.isEmpty(session))
            return chain.b(request);

        session = c.f.a(session)
                .c()
                .bb();
        url = url.a_6()
                .a("cacheSplit", session)
                .b_4();

        request = request.a_7()
                .a(url)
                .b();
        return chain.b(request);
    }
}
