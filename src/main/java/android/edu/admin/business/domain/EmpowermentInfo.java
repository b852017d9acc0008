/*
 * Carries a bind type and four lists of string IDs, all set through the constructor and
 * serializable.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class EmpowermentInfo implements Serializable{
    public int bindType;
    public List<String> characterID;
    public List<String> clazzroomID;
    public List<String> groupID;
    public List<String> userID;

    /**
     * The lists are stored by reference and are not copied, so later changes the caller makes to
     * them show through here; null lists stay null.
     */
    public EmpowermentInfo(int bindType, List<String> characterID, List<String> clazzroomID, List<String> groupID, List<String> userID) {
        this.bindType = bindType;
        this.characterID = characterID;
        this.clazzroomID = clazzroomID;
        this.groupID = groupID;
        this.userID = userID;
    }
}
