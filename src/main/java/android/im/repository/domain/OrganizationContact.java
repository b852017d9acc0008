/*
 * Public fields only; fatherOrgs holds the organisation's ancestors as FatherOrgs entries and
 * stays null until set.
 */
package android.im.repository.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录中的机构
 */
public class OrganizationContact implements Serializable {
    public String avatar;
    public String groupName;
    public String orgListName;
    public String groupUrl;
    public String orgId;
    public String orgName;
    public List<FatherOrgs> fatherOrgs;
}
