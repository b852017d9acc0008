/*
 * Name and description of one step, as listed in ReferProgress.steps.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReferStep implements Serializable {

    public String stepName;
    public String stepDes;
}
