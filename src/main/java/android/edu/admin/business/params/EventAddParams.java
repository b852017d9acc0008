/*
 * Serializable field bag with contact, location, cover, time span, cost, apply deadline, title,
 * intro and a limit; without a constructor, callers assign each field directly.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class EventAddParams implements Serializable {

    public String linkPhone;
    public double coordinateLat;
    public double coordinateLon;
    public String address;
    public String cover;
    public long beginTime;
    public long endTime;
    public double cost;
    public long applyEndTime;
    public String title;
    public String intro;
    public int limitNum;
}
