/*
 * Serializable request holding a date as a long, a disabled flag and a time ID.
 */
package android.edu.admin.business.params;

import java.io.Serializable;

public class ReferSetParam implements Serializable {

    public boolean disabled;
    public String timeId;
    public long applyDate;

    /**
     * Arguments run applyDate, disabled, timeId, unlike the field order.
     */
    public ReferSetParam(long applyDate, boolean disabled, String timeId) {
        this.disabled = disabled;
        this.timeId = timeId;
        this.applyDate = applyDate;
    }
}
