/*
 * A data holder of one ancestor organisation's id and name.
 */
package android.im.repository.domain;

import java.io.Serializable;

/**
 * 上级机构(机构路径中的一级)
 */
public class FatherOrgs implements Serializable {
    public String orgId;
    public String orgName;
}
