/*
 * A month value string paired with a name string.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReferMonth implements Serializable {

    public String month;
    public String monthName;
}
