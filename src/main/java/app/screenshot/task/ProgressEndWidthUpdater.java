/*
 * Stretches the yellow progress bar to the right edge of the step three layout, so a layout ending
 * at 640 px gives a width of 640; the edge reads zero before layout.
 */
package app.screenshot.task;

import android.view.ViewGroup;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskProgress;

public class ProgressEndWidthUpdater implements Runnable {
    public final ScreenshotTaskProgress progress;
    public final ViewGroup.LayoutParams params;

    public ProgressEndWidthUpdater(ScreenshotTaskProgress progress, ViewGroup.LayoutParams params) {
        this.progress = progress;
        this.params = params;
    }

    @Override
    public void run() {
        params.width = progress.step3Layout.getRight();
        progress.progressYellow.setLayoutParams(params);
    }
}
