/*
 * Runnable that makes the GuideStarter's activity show its upload guide.
 */
package app.screenshot.task;

public class RefreshTaskRunnable implements Runnable {

    public final GuideStarter owner;

    public RefreshTaskRunnable(GuideStarter guideTask) {
        this.owner = guideTask;
    }

    @Override
    public void run() {
        owner.activity.showUploadGuide();
    }
}
