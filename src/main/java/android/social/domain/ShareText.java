/*
 * Title and body text in public fields, both unchecked.
 */
package android.social.domain;

import java.io.Serializable;

/**
 * Plain text to share.
 */
public class ShareText implements Serializable {
    public String title;
    public String text;
}
