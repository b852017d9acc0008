/*
 * Titled list of courses with save-allowed and commit flags.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class MultiEvent implements Serializable {
    public String title;
    public boolean isCanSave;// 是否可保存
    public boolean isCommit;
    public List<Course> course;
}
