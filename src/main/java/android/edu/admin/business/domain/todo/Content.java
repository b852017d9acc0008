/*
 * Serializable title and text pair; ApprovalTodo keeps a list of these.
 */
package android.edu.admin.business.domain.todo;

import java.io.Serializable;

public class Content implements Serializable {
    public String title;
    public String text;
}
