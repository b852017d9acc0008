/*
 * A year value string with its name, as listed in ReferConfig.years.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class ReferYear implements Serializable {

    public String year;
    public String yearName;
}
