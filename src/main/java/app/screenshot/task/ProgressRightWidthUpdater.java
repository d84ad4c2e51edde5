/*
 * Sets the yellow bar width to the step one layout's right edge plus the second arrow's left edge
 * plus half the first arrow's width; 150, 100 and a 41 px arrow give 150 + 100 + 20 = 270, because
 * 41 / 2 rounds down.
 */
package app.screenshot.task;

import android.view.ViewGroup;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskProgress;

public class ProgressRightWidthUpdater implements Runnable {
    public final ScreenshotTaskProgress progress;
    public final ViewGroup.LayoutParams params;

    public ProgressRightWidthUpdater(ScreenshotTaskProgress progress, ViewGroup.LayoutParams params) {
        this.progress = progress;
        this.params = params;
    }

    @Override
    public void run() {
        params.width = progress.step1Layout.getRight() + progress.arrow2View.getLeft() + progress.arrow1View.getWidth() / 2;
        progress.progressYellow.setLayoutParams(params);
    }
}
