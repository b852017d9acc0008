/*
 * Holds one level's child groups and members as public lists that stay null until set; there is no
 * logic.
 */
package android.im.repository.domain;

import android.edu.admin.business.domain.AccessGroup;
import android.edu.admin.business.domain.Member;

import java.io.Serializable;
import java.util.List;

/**
 * 组织架构的一层: 下级群组与成员
 */
public class Organization implements Serializable {
    public List<AccessGroup> group;
    public List<Member> member;
}
