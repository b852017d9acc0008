/*
 * Serializable bundle of title, thumbnail image address, description and link for a shareable
 * item.
 */
package android.edu.admin.business.domain.webkit;

import java.io.Serializable;

public class ShareItem implements Serializable {

    public String title;
    public String thumbImageUrl;
    public String description;
    /** 链接地址 */
    public String url;
}
