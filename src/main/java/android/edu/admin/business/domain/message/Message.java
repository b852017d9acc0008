/*
 * One message record that combines display fields, an image array, an Action list and an Extra
 * payload.
 */
package android.edu.admin.business.domain.message;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable {

    public int showType;
    public String avatar;
    public String name;
    public String title;
    public String content;
    public String[] image;
    public List<Action> actions;
    public String messageID;
    public long timeMillis;
    public Extra ext;

    /**
     * Both receipt flags start false and are set independently.
     */
    public boolean needReceipt;

    public boolean receipted;
}
