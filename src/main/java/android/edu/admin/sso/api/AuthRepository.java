package android.edu.admin.sso.api;

import a.a.f_2;

import android.content.Context;
import android.edu.admin.sso.SsoClient;
import android.edu.admin.sso.domain.User;
import android.edu.admin.sso.params.LoginParams;
import android.edu.admin.sso.params.ModifyPasswordParams;
import android.edu.admin.sso.params.PasswordParams;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import d.m;

import java.util.Locale;
import java.util.concurrent.Callable;

public class AuthRepository extends RequestCallbacks {
    private Context context;
    private AuthService authService;

    private static volatile AuthRepository instance;

    private AuthRepository(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        authService = SsoClient
                .getInstance(this.context)
                .build()
                .b(AuthService.class);
    }

    public void fetchMessage(String request, final String phone,
                            final boolean force,
                            Callback<Entity> callback) {
        f_2<m<Entity>> result = authService.fetchMessage(cacheControl(force), phone);
        subscribe(request, result, callback);
    }

    public void logout(String request, Callback<Entity> callback) {
        f_2<m<Entity>> result = authService.logout();
        subscribe(request, result, callback);
    }

    public void login(String request, final String phone, final String password, Callback<ResultEntity<User>> callback) {
        f_2<m<ResultEntity<User>>> result = f_2.a(new Callable<m<ResultEntity<User>>>() {
            @Override
            public m<ResultEntity<User>> call() throws Exception {
                return authService.login(new LoginParams(phone, c.f.a(password)
                        .c()
                        .bb()
                        .toLowerCase(Locale.getDefault())))
                        .b();
            }
        });
        subscribe(request, result, callback);
    }

    public void changePassword(String request, final String phone, final String message, final String oldPsw,
                               final String newPsw, Callback<Entity> callback) {
        f_2<m<Entity>> result = authService.changePassword(new PasswordParams(phone, message,
                c.f.a(oldPsw).c().bb().toLowerCase(),
                c.f.a(newPsw).c().bb().toLowerCase()));
        subscribe(request, result, callback);
    }

    public void modifyPassword(String request, final String oldPsw,
                               final String newPsw,
                               final String confirmation, ResultCallback<Entity> callback) {
        f_2<m<Entity>> result = authService.modifyPassword(new ModifyPasswordParams(
                c.f.a(oldPsw).c().bb().toLowerCase(),
                c.f.a(newPsw).c().bb().toLowerCase(),
                c.f.a(confirmation).c().bb().toLowerCase()));
        subscribe(request, result, callback);
    }

    public static synchronized AuthRepository getInstance(Context context) {
        if (instance == null)
            instance = new AuthRepository(context);

        return instance;
    }
}
