/*
 * Tap handler for a guide spotlight: it hides the item view's guide overlay, then clicks the
 * download button on the user's behalf.
 */
package app.question.task.ui;

import android.view.View;

public class GuideDismissListener implements View.OnClickListener {

    public final QuestionTaskItemView fragment;

    public GuideDismissListener(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.guideLayout.setVisibility(View.GONE);
        fragment.downloadButton.performClick();
    }
}
