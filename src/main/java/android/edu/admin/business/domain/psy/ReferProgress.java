/*
 * A step list with stepStatus and curStep ints; curStep is not checked against the size of the
 * list.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;
import java.util.List;

public class ReferProgress implements Serializable {

    public List<ReferStep> steps;
    public int stepStatus;
    public int curStep;
    public String reportUrl;
}
