/*
 * Tap handler for the second guide's spotlight: it hides the guide overlay, then forwards the tap
 * to the item view's download button.
 */
package app.question.task.ui;

import android.view.View;

public class Guide7ClickListener implements View.OnClickListener {

    public final Guide7Runnable guide7Runnable;

    public Guide7ClickListener(Guide7Runnable runnable) {
        this.guide7Runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        guide7Runnable.fragment.guideLayout.setVisibility(View.GONE);
        guide7Runnable.fragment.downloadButton.performClick();
    }
}
