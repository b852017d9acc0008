/*
 * A SingleCheck role with its name, ID and member list.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 选中角色
 */

public class EmpowermentCharacter extends SingleCheck implements Serializable {
    public String characterName;
    public String characterID;
    public List<Member> member;
}
