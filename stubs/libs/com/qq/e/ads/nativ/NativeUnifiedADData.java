/* Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: plain, no network. */
package com.qq.e.ads.nativ;

/**
 * Empty here; the GDT interface declares the ad's data methods.
 */
public interface NativeUnifiedADData {
}
