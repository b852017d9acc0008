/*
 * Declares the built-in server environments as shared static Config instances, one for production
 * and one for internal test. Each has its own host, TalkingData ID and Aliyun pair, and both use
 * the same APP_ID and APP_SECRET. The list all offers both environments for selection, in a fixed
 * order.
 */
package com.pridano.edu.admin.config.settings;

import com.pridano.edu.admin.config.domain.Aliyun;
import com.pridano.edu.admin.config.domain.Config;
import com.pridano.edu.admin.config.domain.Talkingdata;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 内置的服务器环境，开发者页面可从中选择，或在内测环境的副本（"自定义"）上修改 hostHttp 等
 */
public class ServerConfigs {

    /**
     * Both environments use these two values, so a change here alters production and internal test
     * alike.
     */
    private static final String APP_ID     = "edu-admin-android";
    private static final String APP_SECRET = "edu-admin-android-secret";

    /**
     * 正式环境
     */
    public static final Config production = new Config("正式", true, 1, "https://admin.campus.example",
            APP_ID, APP_SECRET, "EduAdmin", new Talkingdata("edu-admin-td"), new Aliyun("edu-admin-push", "edu-admin-push-secret"));

    /**
     * 内测环境
     */
    public static final Config internalTest = new Config("内测", false, 1, "https://test.campus.example",
            APP_ID, APP_SECRET, "EduAdminTest", new Talkingdata("edu-admin-td-test"), new Aliyun("edu-admin-push-test", "edu-admin-push-secret"));

    /**
     * The list is read-only, so callers cannot add or remove environments; production comes first,
     * then internalTest.
     */
    public static final List<Config> all = Collections.unmodifiableList(Arrays.asList(production, internalTest));
}
