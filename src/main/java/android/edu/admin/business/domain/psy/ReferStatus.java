/*
 * Pairs an int status code with its name; ReferConfig lists these.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReferStatus implements Serializable {

    public int status;
    public String statusName;
}
