/*
 * Holds the account ID and secret key for the HTTPDNS service as public fields; serialisable so it
 * travels inside Config.
 */
package com.pridano.edu.admin.config.domain;

import java.io.Serializable;

/**
 * 阿里云 HTTPDNS配置
 */
public class AliyunHttpDNS implements Serializable {

    public String accountID;
    public String secretKey;

    public AliyunHttpDNS(String accountID, String secretKey) {
        this.accountID = accountID;
        this.secretKey = secretKey;
    }
}
