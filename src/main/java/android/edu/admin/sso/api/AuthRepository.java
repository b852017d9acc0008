/*
 * Runs the sign-on calls of AuthService through the execute helper inherited from
 * RequestCallbacks, and each call reports to the given callback along with the request string. The
 * service is created once from the SsoClient singleton when the shared repository is first made,
 * so that client must be configured beforehand. Every password argument is sent as the lowercase
 * hex MD5 of its UTF-8 bytes, never as typed.
 */
package android.edu.admin.sso.api;

import io.reactivex.Observable;

import android.content.Context;
import android.edu.admin.sso.SessionStore;
import android.net.Uri;
import android.text.TextUtils;
import android.edu.admin.sso.SsoClient;
import android.edu.admin.sso.domain.User;
import android.edu.admin.sso.params.LoginParams;
import android.edu.admin.sso.params.ModifyPasswordParams;
import android.edu.admin.sso.params.PasswordParams;
import android.network.http.RequestCallbacks;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import okio.ByteString;

import retrofit2.Response;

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
                .create(AuthService.class);
    }

    public void fetchMessage(String request, final String phone,
                            final boolean force,
                            ResultCallback<Entity> callback) {
        // force goes to the inherited cacheControl, whose result is sent as the Cache-Control
        // header; phone fills the path segment of message/{phone}.
        Observable<Response<Entity>> result = authService.fetchMessage(cacheControl(force), phone);
        execute(request, result, callback);
    }

    public void logout(String request, ResultCallback<Entity> callback) {
        // The token goes along from here: signing out clears the session before the request is made.
        String token = SessionStore.getToken(context);
        // An empty token is passed as null, which Retrofit leaves out of the headers; otherwise
        // Uri.encode percent-encodes the token.
        Observable<Response<Entity>> result = authService.logout(TextUtils.isEmpty(token) ? null : Uri.encode(token));
        execute(request, result, callback);
    }

    public void login(String request, final String phone, final String password, ResultCallback<ResultEntity<User>> callback) {
        // login returns a blocking Call, so it is wrapped in fromCallable: the request runs only
        // when execute subscribes, on that subscription's thread, and yields the same Observable
        // of Response as the other calls.
        Observable<Response<ResultEntity<User>>> result = Observable.fromCallable(new Callable<Response<ResultEntity<User>>>() {
            @Override
            public Response<ResultEntity<User>> call() throws Exception {
                // For example, the password abc is sent as 900150983cd24fb0d6963f7d28e17f72.
                return authService.login(new LoginParams(phone, ByteString.encodeUtf8(password)
                        .md5()
                        .hex()
                        .toLowerCase(Locale.getDefault())))
                        .execute();
            }
        });
        execute(request, result, callback);
    }

    public void changePassword(String request, final String phone, final String message, final String oldPsw,
                               final String newPsw, ResultCallback<Entity> callback) {
        // message is sent exactly as given, while both passwords are hashed the same way as in
        // login.
        Observable<Response<Entity>> result = authService.changePassword(new PasswordParams(phone, message,
                ByteString.encodeUtf8(oldPsw).md5().hex().toLowerCase(),
                ByteString.encodeUtf8(newPsw).md5().hex().toLowerCase()));
        execute(request, result, callback);
    }

    public void modifyPassword(String request, final String oldPsw,
                               final String newPsw,
                               final String confirmation, ResultCallback<Entity> callback) {
        // All three values, the confirmation included, are hashed alike, so equal inputs always
        // give equal hashes.
        Observable<Response<Entity>> result = authService.modifyPassword(new ModifyPasswordParams(
                ByteString.encodeUtf8(oldPsw).md5().hex().toLowerCase(),
                ByteString.encodeUtf8(newPsw).md5().hex().toLowerCase(),
                ByteString.encodeUtf8(confirmation).md5().hex().toLowerCase()));
        execute(request, result, callback);
    }

    /**
     * Only the first context creates the repository; contexts passed later are ignored.
     */
    public static synchronized AuthRepository getInstance(Context context) {
        if (instance == null)
            instance = new AuthRepository(context);

        return instance;
    }
}
