package android.edu.admin.sso.api;

import a.a.f_2;

import android.edu.admin.sso.domain.User;
import android.edu.admin.sso.params.LoginParams;
import android.edu.admin.sso.params.ModifyPasswordParams;
import android.edu.admin.sso.params.PasswordParams;
import android.network.resty.domain.Entity;
import android.network.resty.domain.ResultEntity;

import b.d_2;

import d.c.f;
import d.c.i;
import d.c.o;
import d.c.p;
import d.c.s;
import d.m;

/**
 * 认证管理
 */
interface AuthService {
    /**
     * 修改用户密码
     * @param params HTTP参数
     */
    @p(ag = "password")
    f_2<m<Entity>> changePassword(@d.c.a_2 PasswordParams params);

    /**
     * 修改管理用户密码
     * @param params HTTP参数
     */
    @p(ag = "password/modify")
    f_2<m<Entity>> modifyPassword(@d.c.a_2 ModifyPasswordParams params);

    /**
     * 登录管理账号
     * @param params HTTP参数
     * @return element
     */
    @o(ag = "login")
    d.b_2<ResultEntity<User>> login(@d.c.a_2 LoginParams params);

    /**
     * 注销已登陆用户
     */
    @d.c.b_2(ag = "logout")
    f_2<m<Entity>> logout();

    /**
     * 获取身份认证所需短信验证码
     * @param phone 手机号
     * @return element
     */
    @f(ag = "message/{phone}")
    f_2<m<Entity>> fetchMessage(@i(ag = "Cache-Control") d_2 cacheControl, @s(ag = "phone") String phone);
}
