/*
 * Full details of one event, including its place, coordinates, time span, limits, status and a
 * Student list.
 */
package android.edu.admin.business.domain.psy;

import android.edu.admin.business.domain.Student;

import java.io.Serializable;
import java.util.List;

public class EventDetail implements Serializable {

    public String cover;
    public String title;
    public String address;
    public String linkPhone;
    public long beginTime;
    public long endTime;
    public double coordinateLon;
    public double coordinateLat;
    public String intro;
    public int limitNum;

    /**
     * The status code and its name are separate fields that nothing here keeps in agreement.
     */
    public int activityStatus;
    public String activityStatusName;

    public String cost;

    public int applyNum;
    public int guardianNum;
    public List<Student> students;
}
