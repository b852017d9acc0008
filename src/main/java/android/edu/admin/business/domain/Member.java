/*
 * Selectable member that inherits the isCheck flag from SingleCheck and adds contact, ID, URL and
 * structure-tree strings.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

@SuppressWarnings("all")
public class Member extends SingleCheck implements Serializable {
    public String phone;
    public String avatar;
    public String userID;
    public String name;
    public String url;

    public String structureTree;
    public String teacherID;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj == this) {
            result = true;
        } else {
            if(obj instanceof Member) {
                Member tempMember = (Member) obj;
                if((tempMember.userID != null && tempMember.userID.equals(userID))
                        || (tempMember.teacherID != null && tempMember.teacherID.equals(teacherID))) {
                    result = true;
                }
            }
        }
        return result;
    }
}
