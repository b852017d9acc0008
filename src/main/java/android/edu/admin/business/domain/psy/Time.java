/*
 * A time slot whose disable and handleEnable flags start false and are set independently.
 */
package android.edu.admin.business.domain.psy;

import java.io.Serializable;

public class Time implements Serializable {

    public String timeId;
    public String timeTitle;
    public boolean disable;
    public boolean handleEnable;
}
