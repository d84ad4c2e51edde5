/* Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: plain, no network. */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    /**
     * The channel is dropped here; the SDK keeps it.
     */
    public static void setChannel(int channel) { }
}
