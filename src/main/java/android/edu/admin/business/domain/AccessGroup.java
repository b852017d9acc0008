/*
 * A checkable hierarchy node with ID, name, depth and tree string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * Class: 层级管理
 */

public class AccessGroup extends SingleCheck implements Serializable {

    public String groupID;
    public String groupName;
    public int groupNumber;  // 层级深度
    public String structureTree;

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // The same instance is equal; otherwise only an AccessGroup with a non-null groupID equal
        // to this one's, so a null groupID matches only itself.
        if (obj != this) {
            isEqual = false;
            if (obj instanceof AccessGroup) {
                AccessGroup group = (AccessGroup) obj;
                isEqual = group.groupID != null && group.groupID.equals(groupID);
            }
        } else {
            isEqual = true;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // The hash is the depth, so groups on one layer share a value.
        return groupNumber;
    }
}
