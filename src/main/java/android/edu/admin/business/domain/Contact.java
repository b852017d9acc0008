/*
 * Holds one contact's names, relation, head image, phone, teacher ID, check flag and pinyin
 * spellings.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 我的家人
 */

public class Contact implements Serializable{
    public String memberName;
    public String relation;
    public String headImage;
    public String phone;
    public String teacherID;
    public String name;
    public boolean isChecked;
    public List<String> namePinyins;
    public String namePinyinFirstSpell;
}
