/*
 * Holds the shared preferences key that records that the guide was completed.
 */
package app.screenshot.task;

public class GuideKeys implements GuideStep {
    public static String guideKey = "guide_screenshot_task_step3";

    public GuideKeys() {
    }
}
