/*
 * Handles a tap on the answer guide's spotlight: it hides the item view's guide overlay, then
 * replays the tap on the fragment's download button.
 */
package app.question.task.ui;

import android.view.View;

public class AnswerGuideClickListener implements View.OnClickListener {

    public final AnswerGuideRunnable guideRunnable;

    public AnswerGuideClickListener(AnswerGuideRunnable runnable) {
        this.guideRunnable = runnable;
    }

    @Override
    public void onClick(View v) {
        guideRunnable.fragment.guideLayout.setVisibility(View.GONE);
        guideRunnable.fragment.downloadButton.performClick();
    }
}
