/*
 * Selection state made of group and member lists, the chosen members, a set of organizations and a
 * select-all flag, all passed in through the constructor. The HashSet relies on
 * EmpowermentOrganization's equals and hashCode, so it holds at most one entry for each non-null
 * group ID.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * 日志选择成员
 */
@SuppressWarnings("all")
public class SelectMember implements Serializable {

    public List<AccessGroup> groupList;
    public List<Member> memberList;
    public HashSet<EmpowermentOrganization> organizationHashSet;
    public boolean isSelectAll;

    public List<Member> selectMembers;

    /**
     * Keeps the caller's collections by reference, so changes made here or by the caller are seen
     * by both.
     */
    public SelectMember(List<AccessGroup> groupList, List<Member> memberList, List<Member> selectMembers, HashSet<EmpowermentOrganization> organizationHashSet, boolean isSelectAll) {
        this.groupList = groupList;
        this.memberList = memberList;
        this.selectMembers = selectMembers;
        this.organizationHashSet = organizationHashSet;
        this.isSelectAll = isSelectAll;
    }

    /**
     * Empties the collections in place rather than replacing them, so the caller's own lists and
     * set are cleared too. Null collections are skipped.
     */
    public void clear() {
        isSelectAll = false;
        if(organizationHashSet != null) {
            organizationHashSet.clear();
        }
        if(groupList != null) {
            groupList.clear();
        }
        if(memberList != null) {
            memberList.clear();
        }
        if(selectMembers != null) {
            selectMembers.clear();
        }
    }
}
