/*
 * Writes throttled timestamps into a per-day, per-process file, reads such files back by time and
 * process, and keeps only the five newest day folders. The write path is cached in static state.
 */
package cc.ads;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

//TrackInfo记录器
public class TrackInfoRecorder {
    private static File trackDir;
    /**
     * Starting 30 seconds in the past lets the first recordTrack with any non-negative time pass
     * the throttle.
     */
    private static long lastRecordTime = -30 * 1000;

    //读取TrackInfo
    public static String readTrackInfo(long time, String processName) {
        // The folder name is whole days since the epoch: 90,000,000 ms minus the remainder
        // 3,600,000 gives 86,400,000, which is day 1. Any failure returns the throwable's message
        // in place of the content.
        try {
            //根据时间和进程来寻找文件
            File trackFile = new File(com.apm.insight.l.o.E(com.apm.insight.n.i()), "apminsight/TrackInfo/"
                    + (time - time % (24 * 60 * 60 * 1000)) / (24 * 60 * 60 * 1000) + "/" + processName);
            String s = com.apm.insight.l.i.x(trackFile);//获取文件内容
            return s;
        } catch (Throwable t) {
            return t.getMessage();
        }
    }

    //只保留新的5个文件
    public static void trimOldTracks() {
        File dir = new File(com.apm.insight.l.o.E(com.apm.insight.n.i()), "apminsight/TrackInfo/");
        String[] list = dir.list();
        if (list == null) {
            return;
        }

        if (list.length > 5) {
            // Names sort as strings, which follows day order while they have the same digit count;
            // with seven folders, the first two are deleted.
            Arrays.sort(list); //升序排序
            for (int i = 0; i < list.length - 5; i++) {
                com.apm.insight.l.i.q(new File(dir, list[i]));
            }
        }
    }

    //记录当前的track
    public static void recordTrack(long time) {
        if (time - lastRecordTime < 30 * 1000) {  //未超过30秒则返回
            return;
        }
        // Set before writing, so a failed write still blocks retries for 30 seconds; the file
        // receives the current clock rather than time.
        lastRecordTime = time;
        try {
            com.apm.insight.l.i.i(currentTrackFile(),
                    String.valueOf(System.currentTimeMillis()), false);
        } catch (IOException ignored) {
        }
    }

    //当前TrackFile
    private static File currentTrackFile() {
        if (trackDir == null) {
            long time = System.currentTimeMillis();
            trackDir = new File(com.apm.insight.l.o.E(com.apm.insight.n.i()), "apminsight/TrackInfo/"
                    + (time - time % (24 * 60 * 60 * 1000)) / (24 * 60 * 60 * 1000) + "/" + com.apm.insight.n.h());
        }
        return trackDir;
    }
}
