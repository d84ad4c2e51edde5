package app.screenshot.task;

import android.view.ViewGroup;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskProgress;

/**
 * Extends the yellow bar to the horizontal center of the first arrow.
 */
public class ProgressWidthUpdater implements Runnable {
    public final ScreenshotTaskProgress progress;
    public final ViewGroup.LayoutParams params;

    public ProgressWidthUpdater(ScreenshotTaskProgress progress, ViewGroup.LayoutParams params) {
        this.progress = progress;
        this.params = params;
    }

    @Override
    public void run() {
        // Example: arrow left 100 and width 40 gives a width of 120.
        params.width = progress.arrow1View.getLeft() + progress.arrow1View.getWidth() / 2;
        progress.progressYellow.setLayoutParams(params);
    }
}
