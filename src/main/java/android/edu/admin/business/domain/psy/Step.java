/*
 * Like ReferStep, but each step carries its own int stepStatus.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class Step implements Serializable {

    public String stepName;
    public String stepDes;
    public int stepStatus;
}
