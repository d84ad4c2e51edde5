package cc.ads;

/**
 * Global values shared by the screens for the life of the process.
 */
public class AppConfig {

    /** Reward videos left today (GROMORE_VEDIO.surplus from the server). */
    public static int remainingVideoCount = 0;

    /** Bottom tab shown in MainActivity: 0 money/video, 1 tasks, 2 welfare, 3 turntable, 4 my. */
    public static int currentTab = 0;

    /** Sent as "ecpmId" with the ad reports. */
    public static String ecpmId = "";

    /** How often CoralDownload retries a failed ad request. */
    public static int maxRetryCount = 3;

    /**
     * These fields live only in the process and return to the defaults written here after a
     * restart.
     */
    public static boolean riskRefresh = false;

    public static boolean newVisitorFlag = false;

    public static boolean turnTableFlag = false;

    /**
     * pendingCoin starts at 0 and pendingKey starts empty.
     */
    public static int pendingCoin = 0;

    public static String pendingKey = "";

    public static boolean cpdHistoryEnabled = true;

    public static boolean showHistoryWhenEmpty = true;

    /** First turntable visit: shows the mask guide. */
    public static boolean isFirst = true;

    /** One-shot: play a reward video on the next turntable resume. */
    public static boolean show_vedio = false;

    public static boolean showHigh = false;
}
