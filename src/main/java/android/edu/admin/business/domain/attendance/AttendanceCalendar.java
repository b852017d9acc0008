/*
 * Splits days into two TinyRecordDate lists; nothing here stops one date appearing in both.
 */
package android.edu.admin.business.domain.attendance;

import android.edu.admin.business.domain.TinyRecordDate;

import java.io.Serializable;
import java.util.List;

public class AttendanceCalendar implements Serializable {

    public List<TinyRecordDate> normalDays;
    public List<TinyRecordDate> abnormalDays;
}
