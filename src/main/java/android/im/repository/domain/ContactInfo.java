/*
 * A plain Serializable holder of one contact's display data and links, with no logic.
 */
package android.im.repository.domain;

import java.io.Serializable;

/**
 * 通讯录中的联系人
 */
public class ContactInfo implements Serializable {
    public String name;
    public String avatar;
    public String url;
    public String chatUrl;
}
