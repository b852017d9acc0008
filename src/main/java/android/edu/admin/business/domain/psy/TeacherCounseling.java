/*
 * Holds only a News list, which is a subset of the fields in Counseling.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;
import java.util.List;

public class TeacherCounseling implements Serializable {

    public List<News> infoList;
}
