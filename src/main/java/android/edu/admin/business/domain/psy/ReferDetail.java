/*
 * Joins a report ID, a Student and a PsychoRefer into one record.
 */
package android.edu.admin.business.domain.psy;

import android.edu.admin.business.domain.Student;

import java.io.Serializable;

public class ReferDetail implements Serializable {

    public String reportID;
    public Student student;
    public PsychoRefer psychoRefer;

}
