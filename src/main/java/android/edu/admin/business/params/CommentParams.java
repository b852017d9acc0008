/*
 * Serializable comment request carrying text content, an order ID, a list of teacher IDs and a
 * list of image keys.
 */
package android.edu.admin.business.params;

import java.io.Serializable;
import java.util.List;

public class CommentParams implements Serializable {

    public String content;
    public String orderID;
    public List<String> teacherID;
    public List<String> imageKey;

    /**
     * Both lists are stored by reference as passed; a null list stays null.
     */
    public CommentParams(String content, String orderID, List<String> teacherID, List<String> imageKey) {
        this.content = content;
        this.orderID = orderID;
        this.teacherID = teacherID;
        this.imageKey = imageKey;
    }
}
