/*
 * Crash callback contract: shouldIgnore filters throwables, and onCrash receives the time, thread,
 * throwable, activity name, log file, log name and the isJava flag.
 */
package cc.ads;

import java.io.File;

/*
* APM-crashListener接口
* */
public interface CrashListener {
     boolean shouldIgnore(Throwable ctx);

    void onCrash(final long crashTime, final Thread crashThread, final Throwable crash,
                 final String currentActivity, final File logFile, final String logName,
                 final boolean isJava);
}
