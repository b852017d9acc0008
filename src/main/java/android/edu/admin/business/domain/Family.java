/*
 * Serializable record of a user ID with a member's name and phone.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Family implements Serializable{
    public String userID;
    public String memberName;
    public String memberPhone;
}
