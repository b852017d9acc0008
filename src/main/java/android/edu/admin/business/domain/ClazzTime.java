/*
 * Holds a time slot's display name and its ID.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class ClazzTime implements Serializable {
    public String timeName;
    public String timeID;

}
