/*
 * One door-opening log entry: time, open type, user, place, record ID, and IoT and booking flags.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class AccessRecord implements Serializable{

    public long openingTime;
    public int openType;
    public String openTypeString;
    public String userName;
    public String placeName;
    public String recordID;
    public boolean isIOT;
    public boolean isBook;
}
