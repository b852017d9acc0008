/*
 * Holds the OSS endpoint in one process-wide instance, created lazily on the first getInstance
 * call.
 */
package android.network.oss.config;

/**
 * 阿里云 OSS 的全局设置
 */
public final class OssConfig {
    private static volatile OssConfig instance;

    private String endpoint;

    private OssConfig() {
    }

    public static OssConfig getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance, and the
        // lock stops two threads from creating two instances.
        if (instance == null) {
            synchronized (OssConfig.class) {
                if (instance == null) {
                    instance = new OssConfig();
                }
            }
        }
        return instance;
    }

    /**
     * OSS 访问域名，如 oss-cn-hangzhou.aliyuncs.com
     */
    public OssConfig setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
