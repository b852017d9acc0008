package android.edu.admin.sso.api;

import io.reactivex.Observable;

import android.edu.admin.sso.domain.User;
import android.edu.admin.sso.params.LoginParams;
import android.edu.admin.sso.params.ModifyPasswordParams;
import android.edu.admin.sso.params.PasswordParams;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 认证管理
 */
interface AuthService {
    /**
     * 修改用户密码
     * @param params HTTP参数
     */
    @PUT("password")
    Observable<Response<Entity>> changePassword(@Body PasswordParams params);

    /**
     * 修改管理用户密码
     * @param params HTTP参数
     */
    @PUT("password/modify")
    Observable<Response<Entity>> modifyPassword(@Body ModifyPasswordParams params);

    /**
     * 登录管理账号
     * @param params HTTP参数
     * @return element
     */
    @POST("login")
    Call<ResultEntity<User>> login(@Body LoginParams params);

    /**
     * 注销已登陆用户
     */
    @DELETE("logout")
    Observable<Response<Entity>> logout(@Header("token") String token);

    /**
     * 获取身份认证所需短信验证码
     * @param phone 手机号
     * @return element
     */
    @GET("message/{phone}")
    Observable<Response<Entity>> fetchMessage(@Header("Cache-Control") CacheControl cacheControl, @Path("phone") String phone);
}
