/*
 * A custom role with its ID, name, member list and classroom list.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 自定义角色
 */

public class Character implements Serializable{
    public String characterID;
    public String characterName;
    public List<Member> member;
    public List<Classroom> clazzroom;
}
