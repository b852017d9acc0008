/*
 * Homework record holding an ID, title, content and update time, read counts, an editable flag,
 * subject, teacher, images and a class list.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;
import java.util.List;

public class Homework implements Serializable{
    public String homeworkID;
    public String homeworkTitle;
    public String homeworkContent;
    public long updateTime;
    public HomeworkReadSituation readSituation;
    public boolean editable;
    public Subject subject;
    public Teacher teacher;
    public List<Image> homeworkImages;
    public List<Clazz> clazzList;
}
