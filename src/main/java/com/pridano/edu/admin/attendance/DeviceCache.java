/*
 * Lazily builds one shared lookup from device type to DeviceItem, reading an alias, a background
 * resource id and a type from each style resource listed in the devices array. getInstance hands
 * out one instance per process. getDevice loads the map on first use and falls back to the type 0
 * entry for unknown types.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SparseArrayCompat;

import com.pridano.edu.admin.R;
import com.pridano.edu.admin.res.StyleableAttrs;

public class DeviceCache {
    private Context context;

    private SparseArrayCompat<DeviceItem> devices;

    private DeviceCache(Context context) {
        this.devices = new SparseArrayCompat<>();
        this.context = (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Fills the map only while it is empty. Devices are keyed by type, which is 0 when the style
     * omits it, and entries with the same type overwrite earlier ones.
     */
    private synchronized void loadDevices() {
        if (this.devices.size() == 0) {
            TypedArray deviceList = this.context.getResources().obtainTypedArray(R.array.devices);
            for (int i = 0; i < deviceList.length(); ++i) {
                int itemResId = deviceList.getResourceId(i, 0);
                TypedArray deviceItem = this.context.obtainStyledAttributes(itemResId, StyleableAttrs.Device);
                final DeviceItem device = new DeviceItem();
                for (int j = 0; j < deviceItem.getIndexCount(); ++j) {
                    int attr = deviceItem.getIndex(j);
                    switch (attr) {
                        case R.styleable.Device_deviceAlias:
                            device.setAlias(deviceItem.getText(attr));
                            break;
                        case R.styleable.Device_deviceBackground:
                            // The deviceId field receives the background attribute's resource id,
                            // or 0 if it cannot be resolved.
                            device.setDeviceId(deviceItem.getResourceId(attr, 0));
                            break;
                        case R.styleable.Device_deviceType:
                            device.setDeviceType(deviceItem.getInt(attr, 0));
                            break;
                    }
                }
                this.devices.put(device.getDeviceType(), device);
                deviceItem.recycle();
            }
            deviceList.recycle();
        }
    }

    public DeviceItem getDevice(int deviceType){
        loadDevices();
        final DeviceItem device = this.devices.get(deviceType);
        // Returns null when neither the requested type nor type 0 is present.
        return (null == device ? this.devices.get(0) : device);
    }

    private static volatile DeviceCache instance = null;
    public static synchronized DeviceCache getInstance(Context context) {
        if (null == instance) {
            instance = new DeviceCache(context);
        }
        return instance;
    }
}
