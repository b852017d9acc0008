/*
 * Plain data holder with three public string fields and no checks; any of them may be null.
 */
package android.social.domain;

import java.io.Serializable;

/**
 * The platform keys a share handler passes to its callback activity as the "key_info" extra.
 */
public class KeyInfo implements Serializable {
    public String appid;
    public String secret;
    public String redirectUrl;
}
