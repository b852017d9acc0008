/*
 * Serializable pair of a user name and a content string.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class RecordAdd implements Serializable{
    public String userName;
    public String content;
}
