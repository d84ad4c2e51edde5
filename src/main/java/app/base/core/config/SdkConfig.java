package app.base.core.config;

/**
 * Host display settings the SDK screens follow.
 */
public class SdkConfig {
    // True when the host hides the status bar, so guide rects are not shifted by its height.
    public static boolean fullScreen;

    /**
     * A plain static flag, so it is false until the host sets fullScreen.
     */
    public static boolean isFullScreen() {
        return fullScreen;
    }
}
