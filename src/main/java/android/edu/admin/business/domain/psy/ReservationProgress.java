/*
 * A step list plus a report URL; each Step carries its own stepStatus.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;
import java.util.List;

public class ReservationProgress implements Serializable {

    public List<Step> steps;
    public String reportUrl;
}
