/*
 * Four public string fields with no validation; imgUrl holds a URL, not image data.
 */
package android.social.domain;

import java.io.Serializable;

/**
 * A web page to share: title, summary text, target url and the url of its thumbnail image.
 */
public class ShareWebPage implements Serializable {
    public String title;
    public String text;
    public String url;
    public String imgUrl;
}
