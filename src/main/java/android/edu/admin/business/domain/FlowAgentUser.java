/*
 * Display data for a user: name, integer gender code and avatar string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class FlowAgentUser implements Serializable{
    public String userName;
    public int gender;
    public String avatar;
}
