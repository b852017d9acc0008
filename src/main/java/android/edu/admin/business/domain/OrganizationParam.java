/*
 * ID and name pair; the constructor stores both as given, with no null checks.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class OrganizationParam implements Serializable{
    public String id;
    public String name;//如果没有传标记 使用传递的

    public OrganizationParam(String id, String name) {
        this.name = name;
        this.id = id;
    }
}
