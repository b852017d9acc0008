/*
 * Holds two optional payloads in public fields; nothing here enforces that only one is set.
 */
package android.social.domain;

import java.io.Serializable;

/**
 * What a share handler sends: a web page, or plain text when there is no page. Passed between
 * the handler and its callback activity as the "share_info" extra.
 */
public class ShareInfo implements Serializable {
    public ShareText shareText;
    public ShareWebPage shareWebPage;
}
