/*
 * Holds a role type, a duty flag and grades; roleType starts at 0, the security administrator,
 * until it is set.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 权限
 */
public class Authority implements Serializable{

    /**
     * roleType : 0
     * duty : true
     * grades : [{"id":"年级id01","seq":0,"gradeName":"一年级"}]
     */

    public @Constants.RoleType int roleType = Constants.ROLE_TYPE_SECURITY_ADMINISTRATOR;
    public boolean duty;
    public List<Grade> grades;
}
