/*
 * Holds one tour record in public fields that the constructor fills in a single step; nothing is
 * validated, so any argument may be null and location keeps whatever int it is given.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class TourRecord implements Serializable {

    public String clazzTeaching;
    public String clazzTime;
    public int location;
    public String locationInfo;
    public String remark;
    public String safeInfo;
    public List<String> tourRecordImages;
    public List<String> contactIDs;

    /**
     * List arguments are stored by reference, so later changes the caller makes to them show up
     * here.
     */
    public TourRecord(String clazzTeaching, String clazzTime, int location, String locationInfo, String remark, String safeInfo, List<String> tourRecordImages, List<String> contactIDs) {
        this.clazzTeaching = clazzTeaching;
        this.clazzTime = clazzTime;
        this.location = location;
        this.locationInfo = locationInfo;
        this.remark = remark;
        this.safeInfo = safeInfo;
        this.tourRecordImages = tourRecordImages;
        this.contactIDs = contactIDs;
    }
}
