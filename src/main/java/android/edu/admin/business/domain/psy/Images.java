/*
 * Pairs an image key with its URL; ReservationInfo.images holds these.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class Images implements Serializable {

    public String imageKey;
    public String imageUrl;

}
