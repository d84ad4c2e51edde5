/*
 * Global mutable switches for logging and debug behaviour, read and written statically.
 */
package cc.ads;

public class DisplayFlags {
    public static boolean isLoggable;
    public static boolean isDebug;
}
