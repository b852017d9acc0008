/*
 * Holds a group ID with its sub-groups, its members and a select-all flag. Equality and hashing
 * depend only on the group ID, so a hash-based set keeps one entry per non-null ID.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class EmpowermentOrganization implements Serializable {
    public String groupID;
    public List<AccessGroup> group;
    public List<Member> member;

    public boolean isCheckedAll;

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if(obj == this) {
            result = true;
        } else {
            if(obj instanceof EmpowermentOrganization) {
                EmpowermentOrganization subOrganization = (EmpowermentOrganization) obj;
                if(subOrganization.groupID != null && subOrganization.groupID.equals(groupID)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash is the ID's length, so equal IDs always share a hash; for example "g1" and "g2"
        // both hash to 2, and equals tells them apart.
        return groupID != null ? groupID.length() : 0;
    }
}
