/*
 * Serializable holder for a Xiaomi push app ID and app key, both public fields set by the
 * constructor.
 */
package com.pridano.edu.admin.config.domain;

import java.io.Serializable;

/**
 * 小米推送配置
 */
public class Xiaomi implements Serializable {

    public String appID;
    public String appKey;

    public Xiaomi(String appID, String appKey) {
        this.appID = appID;
        this.appKey = appKey;
    }
}
