/*
 * Holds the app ID and app secret of the cloud push service as public fields; serialisable along
 * with the rest of Config.
 */
package com.pridano.edu.admin.config.domain;

import java.io.Serializable;

/**
 * 阿里云推送配置
 */
public class Aliyun implements Serializable {

    public String appID;
    public String appSecret;

    public Aliyun(String appID, String appSecret) {
        this.appID = appID;
        this.appSecret = appSecret;
    }
}
