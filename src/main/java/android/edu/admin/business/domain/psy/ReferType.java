/*
 * A string typeId with its name, offered through ReferConfig.referType.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReferType implements Serializable {

    public String typeId;
    public String typeName;
}
