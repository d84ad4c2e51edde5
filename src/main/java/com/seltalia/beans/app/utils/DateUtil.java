/*
 * Helpers for formatting dates and durations, and for checking whether a given amount of time has
 * passed since a stored timestamp.
 */
package com.seltalia.beans.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String DATE_FORMAT_CN = "yyyy年MM月dd日";

    public static String formatDate(Date date, String pattern) {
        // A new formatter is created on every call, because SimpleDateFormat instances keep
        // internal state while formatting.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }
    //判断当前的时候是否已经过了规定的分钟
    public static boolean isMinutesExceeded(long beforeTimes, int minutes) {
        long currentTimes = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes before the strict comparison. For example, 90
        // seconds with minutes = 1 gives 90000 / 60000 = 1, which is not greater than 1, so the
        // result is false. A timestamp of zero or below always returns false.
        if ((currentTimes - beforeTimes) / 60000 > minutes && beforeTimes>0) {
            return true;
        }
        return false;
    }
    //判断当前的时候是否已经过了规定的秒数
    public static boolean isSecondsExceeded(long beforeTimes, int second) {
        long currentTimes = System.currentTimeMillis();
        // Works like the minute check but in whole seconds. 2500 ms with second = 2 gives 2, not
        // greater than 2, so the result is false.
        if ((currentTimes - beforeTimes) / 1000 > second && beforeTimes>0) {
            return true;
        }
        return false;
    }

    /**
     * @param durationMs 时长 单位ms
     * @return 返回 xx:xx:xx
     */
    public static String formatDurationHms(int durationMs) {
        // 3725000 ms gives h = 1, m = 3725 % 3600 / 60 = 2 and s = 5, producing "01:02:05". Hours
        // of 100 or more print with three or more digits.
        int h = durationMs / 1000 / 3600;
        String hs = String.valueOf(h);
        if (h < 10) {
            hs = "0" + hs;
        }
        int m = durationMs / 1000 % 3600 / 60;
        String ms = String.valueOf(m);

        if (m < 10) {
            ms = "0" + ms;
        }
        int s = durationMs / 1000 % 60;
        String ss = String.valueOf(s);
        if (s < 10) {
            ss = "0" + ss;
        }

        return hs + ":" + ms + ":" + ss;
    }

    /**
     * 从视频duration到播放duration
     *
     * @param durationMs 时长 单位ms
     * @return 返回 xx:xx
     */
    public static String formatDurationMs(int durationMs) {
        int h = durationMs / 1000 / 3600;

        // Hours are folded into the minutes, so 3725000 ms becomes 2 + 60 = 62 minutes and the
        // result is "62:05".
        int m = durationMs / 1000 % 3600 / 60 + h * 60;
        String ms = String.valueOf(m);

        if (m < 10) {
            ms = "0" + ms;
        }
        int s = durationMs / 1000 % 60;
        String ss = String.valueOf(s);
        if (s < 10) {
            ss = "0" + ss;
        }

        return ms + ":" + ss;
    }
}
