/*
 * Serializable holder for a Huawei push app ID and app secret, both public fields set by the
 * constructor.
 */
package com.pridano.edu.admin.config.domain;

import java.io.Serializable;

/**
 * 华为推送配置
 */
public class Huawei implements Serializable {

    public String appID;
    public String appSecret;

    public Huawei(String appID, String appSecret) {
        this.appID = appID;
        this.appSecret = appSecret;
    }
}
