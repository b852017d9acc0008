/*
 * A data holder with public fields only; both lists stay null unless something sets them.
 */
package android.im.repository.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录: 群组入口、机构群聊、下属机构与联系人
 */
public class Contact implements Serializable {
    public String groupListUrl;
    public String orgGroupChatUrl;
    public String orgGroupName;
    public List<OrganizationContact> orgList;
    public List<ContactInfo> contactList;
}
