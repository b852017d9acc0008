/*
 * Holder for one device entry. The type accessors and setDeviceId are package-private, so only
 * code in this package, such as DeviceCache, can fill in the type and id.
 */
package com.pridano.edu.admin.attendance;

public class DeviceItem {
    private CharSequence alias;
    private int deviceType;
    private int deviceId;

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }

    int getDeviceType() {
        return deviceType;
    }

    void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
}
