/*
 * Three-step progress indicator for a screenshot task. setProgress first clears the selected state
 * of all steps, then selects steps from the bean's status and posts width updaters for the yellow
 * bar onto arrow1View. A going status selects step one, plus step two when a screenshot can be
 * uploaded; a check-pending status selects all three. Any other status leaves every step
 * unselected and posts no updater.
 */
package com.obrevel.sdk.screenshot_task;

import app.screenshot.task.ProgressEndWidthUpdater;
import app.screenshot.task.ProgressRightWidthUpdater;
import app.screenshot.task.ProgressWidthUpdater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

/**
 * 进度 View
 */
public class ScreenshotTaskProgress extends FrameLayout {

    public View step1Layout;
    public View step2Layout;
    public View step3Layout;
    public View arrow1View;
    public View arrow2View;
    public View progressYellow;

    public ScreenshotTaskProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public void initViews(Context context) {
        View.inflate(context, R.layout.obrevel_screenshot_task_progress, this);

        step1Layout = findViewById(R.id.layout1);
        step2Layout = findViewById(R.id.layout2);
        step3Layout = findViewById(R.id.layout3);
        arrow1View = findViewById(R.id.arrow1);
        arrow2View = findViewById(R.id.arrow2);
        findViewById(R.id.arrow3);
        progressYellow = findViewById(R.id.progress_yellow);
    }

    public void setProgress(ScreenshotTaskBean bean) {
        // Resetting first keeps earlier selections from a previous bean from lingering when the
        // new status selects fewer steps.
        step1Layout.setSelected(false);
        step2Layout.setSelected(false);
        step3Layout.setSelected(false);

        ViewGroup.LayoutParams params = progressYellow.getLayoutParams();

        // 进行中：第一步选中，可上传截图时第二步也选中
        if (bean.isGoingStatus()) {
            step1Layout.setSelected(true);
            // post queues the updater to run later on the UI thread, after layout, rather than
            // inside this call.
            arrow1View.post(new ProgressWidthUpdater(this, params));

            if (bean.canUploadScreenshot()) {
                step2Layout.setSelected(true);
                // Both updaters are posted to the same view's queue and run in posting order, so
                // this one runs after ProgressWidthUpdater and acts last on params.
                arrow1View.post(new ProgressRightWidthUpdater(this, params));
            }
        } else if (bean.isCheckPendingStatus()) {
            step1Layout.setSelected(true);
            step2Layout.setSelected(true);
            step3Layout.setSelected(true);
            // The pending-check state posts only the end updater, with all three steps already
            // selected.
            arrow1View.post(new ProgressEndWidthUpdater(this, params));
        }
    }
}
