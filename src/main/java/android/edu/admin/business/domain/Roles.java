/*
 * Role with an ID, a type code, a type name and a check flag.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Roles implements Serializable{
    public String roleID;
    public int roleType; //0 教育局领导 1校领导  2部门领导  3其它
    public String roleTypeName;
    public boolean isCheck;
}
