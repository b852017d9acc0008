/*
 * Subject with an ID, a name, an abbreviation and a theme color string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class Subject implements Serializable{
    public String subjectID;
    public String subjectName;
    public String abbreviation;
    public String themeColor;
}
