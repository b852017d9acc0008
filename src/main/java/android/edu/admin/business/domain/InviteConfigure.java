/*
 * Share settings for a class: class ID and name, plus share URL, title, description and thumbnail
 * URL.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class InviteConfigure implements Serializable {
    public String clazzID;
    public String shareurl;
    public String clazzName;
    public String shareTitle;
    public String shareDesc;
    public String shareThumbUrl;
}
