/*
 * Serializable homework body holding content text, image entries, a class list, a homework ID and
 * a subject; HomeworkParams wraps one instance.
 */
package android.edu.admin.business.params;

import android.edu.admin.business.domain.ClazzList;
import android.edu.admin.business.domain.HomeworkImages;
import android.edu.admin.business.domain.Subject;

import java.io.Serializable;
import java.util.List;

/**
 * 作业布置
 */
public class HomeworkDetailParams implements Serializable {
    public String homeworkContent;
    public List<HomeworkImages> homeworkImages;
    public List<ClazzList> clazzList;
    public String homeworkID;
    public Subject subject;
}
