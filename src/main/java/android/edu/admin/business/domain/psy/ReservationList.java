/*
 * Pairs a Student with type and status fields, each kept as a separate code and name;
 * Counseling.referList holds these.
 */
package android.edu.admin.business.domain.psy;

import android.edu.admin.business.domain.Student;

import java.io.Serializable;

public class ReservationList implements Serializable {

    public String id;
    public Student student;
    public long createTime;
    public String typeId;
    public String typeName;
    public int status;
    public String statusName;


}
