/* Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: plain, no network. */
package com.qq.e.comm.util;

/**
 * No members here; the SDK's AdError has getErrorCode() and getErrorMsg().
 */
public class AdError {
}
