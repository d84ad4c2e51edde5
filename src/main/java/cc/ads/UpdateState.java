package cc.ads;

/**
 * Process-wide state of the upgrade check.
 */
public class UpdateState {

    /** True once the upgrade dialog has been shown in this process. */
    public static boolean dialogShown;
}
