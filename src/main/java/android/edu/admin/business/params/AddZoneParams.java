/*
 * Serializable request parameters carrying an album ID and a list of image keys.
 */
package android.edu.admin.business.params;

import java.io.Serializable;
import java.util.List;

public class AddZoneParams implements Serializable {

    /**
     * Stores the caller's list reference, so later changes to that list show through.
     */
    public AddZoneParams(String albumID, List<String> imageKey) {
        this.albumID = albumID;
        this.imageKey = imageKey;
    }

    public String albumID;
    public List<String> imageKey;
}
