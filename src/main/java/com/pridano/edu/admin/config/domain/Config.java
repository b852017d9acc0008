/*
 * Describes one server environment and derives every service url from hostHttp through host(),
 * which trims it and drops trailing slashes. The public fields are filled by the constructor or by
 * JSON parsing, while prod and serverVer are read through accessors. copy rebuilds the object from
 * its JSON form and renames it.
 */
package com.pridano.edu.admin.config.domain;

import com.pridano.edu.admin.util.JsonUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务器环境配置
 * <pre>
 *     hostHttp 是一个环境的根地址（如 http://127.0.0.1:8080），三个服务都在它之下：
 *     SSO      hostHttp/sso/
 *     业务      hostHttp/business/
 *     IM       hostHttp/im （ImRepository 再拼接 /api/app/v{apiVersion}/）
 *     H5 页面也由 hostHttp 提供。
 * </pre>
 * talkingdata 与 aliyun 必须存在；aliyunHttpDNS、xiaomi、huawei 可以为空。
 */
public class Config implements Serializable {

    /**
     * 环境名称，开发者页面的自定义环境为 "自定义"
     */
    public String alias;

    public String hostHttp;

    /**
     * HTTPDNS 服务地址，为空时使用 HTTPDNS 的默认地址
     */
    public String hostHttpDNS;

    /**
     * 签名使用的应用标识与密钥（三个服务共用）
     */
    public String appID;
    public String appSecret;

    /**
     * 检查更新时上报的版本号，为空时使用安装包的版本号
     */
    public String appVer;

    /**
     * 外部存储的根目录名
     */
    public String rtlPath;

    public Talkingdata   talkingdata;
    public Aliyun        aliyun;
    public AliyunHttpDNS aliyunHttpDNS;
    public Xiaomi        xiaomi;
    public Huawei        huawei;

    private boolean prod;
    private int     serverVer;

    public Config(String alias, boolean prod, int serverVer, String hostHttp, String appID, String appSecret, String rtlPath,
                  Talkingdata talkingdata, Aliyun aliyun) {
        this.alias = alias;
        this.prod = prod;
        this.serverVer = serverVer;
        this.hostHttp = hostHttp;
        this.appID = appID;
        this.appSecret = appSecret;
        this.rtlPath = rtlPath;
        this.talkingdata = talkingdata;
        this.aliyun = aliyun;
    }

    /**
     * 是否正式环境
     */
    public boolean isProd() {
        return prod;
    }

    /**
     * 服务端协议版本
     */
    public int serverVer() {
        return serverVer;
    }

    public String ssoServerUrl() {
        return host() + "/sso/";
    }

    /**
     * Retrofit 的 baseUrl，以 "/" 结尾
     */
    public String businessServerUrl() {
        return host() + "/business/";
    }

    public String imServerUrl() {
        // No trailing slash, unlike the other two urls; callers append their own path.
        return host() + "/im";
    }

    /**
     * 把非 http 的 IM 地址（会话或联系人标识）转成网页聊天地址
     */
    public String imChatUrl(String url) {
        String id = url == null ? "" : url;
        try {
            // Encodes the identifier as a query value so characters such as '&' or '/' do not
            // break the url; a null url gives an empty id.
            id = URLEncoder.encode(id, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // utf-8 is always supported.
        }
        return imServerUrl() + "/chat.html?id=" + id;
    }

    /**
     * 复制一份配置并改名，修改副本不影响原配置
     */
    public Config copy(String alias) {
        // Built by a JSON round trip rather than by copying fields one by one.
        Config config = JsonUtils.fromJson(JsonUtils.toJson(this), Config.class);
        config.alias = alias;
        return config;
    }

    private String host() {
        String host = hostHttp == null ? "" : hostHttp.trim();
        // A loop, so any number of trailing slashes is removed; a null or blank hostHttp yields
        // "", and the urls then start with "/".
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }
}
