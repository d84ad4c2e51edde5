package com.tz.sdk.report.device;

import com.tz.sdk.core.device.DeviceBase;

/**
 * The reporter's device: one, taken from the engine's DeviceBase when the reporter starts.
 */
public final class Device extends DeviceBase {

    public static Device device;

    public Device(DeviceBase base) {
        super(base.context, base.uuid);
        oaid = base.oaid;
    }

    public static Device get() {
        return device;
    }

    /**
     * Replaces the shared instance on every call. get() returns null until this has run once.
     */
    public static Device from(DeviceBase base) {
        device = new Device(base);
        return device;
    }
}
