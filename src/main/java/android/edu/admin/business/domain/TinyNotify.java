/*
 * Serializable wrapper carrying only an unread count.
 */
package android.edu.admin.business.domain;

import java.io.Serializable;

public class TinyNotify implements Serializable{
    public int unreadCount;
}
