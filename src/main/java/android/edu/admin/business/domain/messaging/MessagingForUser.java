/*
 * One recipient entry with identity strings, an int type and a clazzChecked flag.
 */
package android.edu.admin.business.domain.messaging;

import java.io.Serializable;

public class MessagingForUser implements Serializable {

    public String clazzID;
    public String name;
    public String id;
    public String avatar;
    public int type;
    public boolean clazzChecked;

    /**
     * avatar comes first in the parameters but is declared fourth, so passing the strings in field
     * order swaps them silently.
     */
    public MessagingForUser(String avatar, String clazzID, String id, String name, int type, boolean clazzChecked) {
        this.clazzID = clazzID;
        this.name = name;
        this.id = id;
        this.type = type;
        this.avatar = avatar;
        this.clazzChecked = clazzChecked;
    }
}
