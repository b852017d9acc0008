/*
 * Holds an audit message's title, text and images, plus a package-private type code.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 审核消息
 */

public class AuditContent implements Serializable {

    public String title;
    public String text;
    public List<Image> images;
    @Constants.AuditType
    int type;

}
