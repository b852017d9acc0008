/*
 * Serializable wrapper holding one image URL string for a homework list entry.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class HomeworkImages implements Serializable{
    public String imageUrl;
}
