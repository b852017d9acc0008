/*
 * Pairs a name and user ID with that user's list of Classroom entries.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class UserBind implements Serializable {

    public String name;
    public String userID;
    public List<Classroom> clazzroom;
}
