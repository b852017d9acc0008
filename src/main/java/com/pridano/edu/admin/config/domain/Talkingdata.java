/*
 * Serializable holder for one TalkingData app ID, kept in a public field that the constructor
 * sets.
 */
package com.pridano.edu.admin.config.domain;

import java.io.Serializable;

/**
 * TalkingData 统计配置
 */
public class Talkingdata implements Serializable {

    public String appID;

    public Talkingdata(String appID) {
        this.appID = appID;
    }
}
