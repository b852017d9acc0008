/*
 * Display data for the starting user: name, gender code and avatar.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class FlowBeginUser implements Serializable{
    public String userName;
    public int gender;
    public String avatar;
}
