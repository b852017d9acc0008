/*
 * Groups four lists of choices into one serializable object; there is no constructor, so each
 * field stays null until assigned.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class TourRecordConfig implements Serializable {

    public List<ClazzTime> clazzTimes;
    public List<LocationType> locationTypes;
    public List<Clazz> clazzList;
    public List<AccessBindConfig> locationList;
}
