/*
 * Serializable save request bundling a class ID and a date with a list of Device records.
 */
package android.edu.admin.business.params;

import android.edu.admin.business.domain.Device;

import java.io.Serializable;
import java.util.List;

public class DeviceSaveParams implements Serializable {

    public String clazzID;
    public long date;

    public List<Device> registers;

    /**
     * registers keeps the caller's list reference rather than a copy.
     */
    public DeviceSaveParams(String clazzID, long date, List<Device> registers) {
        this.clazzID = clazzID;
        this.date = date;
        this.registers = registers;
    }
}
