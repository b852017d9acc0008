package android.edu.admin.business.domain;

import java.io.Serializable;

/**
 * Links one student to one family member under a relationship ID and name.
 */
public class Relationship implements Serializable{
    public String relationshipID;
    public String relationshipName; // 0 无关系 1 父亲 2 母亲 3儿子 4 女儿 5 爷爷 6 奶奶

    public Student student;
    public Family family;
}
