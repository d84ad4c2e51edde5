/*
 * Static logging helpers that print to android.util.Log at verbose, debug, info, warn or error
 * priority. Each message is tagged with "FileDownloader." plus the simple class name of the
 * caller.
 */
package cc.ads;

import android.util.Log;

public class FileDownloadLogger {

    public static boolean enabled = false;

    public static void debug(Object ts, String format, Object... args) {
        log(3, ts, format, args);
    }

    public static void error(Object ts, String format, Object... args) {
        log(6, ts, format, args);
    }

    public static void errorWithThrowable(Object ts, Throwable throwable, String pattern, Object... args) {
        logWithThrowable(6, ts,throwable, pattern, args);
    }

    private static String getTag(Object ts) {
        // ts may be a Class or any instance; a Class is used directly rather than Class itself. A
        // null ts throws NullPointerException.
        Class<?> c = (ts instanceof Class) ? (Class<?>) ts : ts.getClass();
        return "FileDownloader." + c.getSimpleName();
    }

    public static void info(Object ts,String format, Object... args) {
        log(4, ts, format, args);
    }

    private static void log(int priority, Object ts, String pattern, Object... args) {
        logWithThrowable(priority, ts,null, pattern, args);
    }

    private static void logWithThrowable(int priority, Object ts, Throwable throwable, String pattern, Object... args) {
        // Priorities 5 and 6 (warn and error) are always printed, and 2 to 4 only while enabled is
        // true. The throwable's stack trace goes through printStackTrace, not through the Log
        // line.
        if (priority >= 5 || enabled) {
            Log.println(priority, getTag(ts), FormatUtils.formatString(pattern, args));
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }
    }

    public static void verbose(Object ts, String format,  Object... args) {
        log(2, ts, format, args);
    }

    public static void warn(Object ts, String format, Object... args) {
        log(5, ts, format, args);
    }
}
