/*
 * Tap handler for the playtime guide's spotlight: it hides the guide overlay, then forwards the
 * tap to the item view's download button.
 */
package app.question.task.ui;

import android.view.View;

public class PlaytimeGuideClickListener implements View.OnClickListener {

    public final PlaytimeGuideRunnable playtimeRunnable;

    public PlaytimeGuideClickListener(PlaytimeGuideRunnable runnable) {
        this.playtimeRunnable = runnable;
    }

    @Override
    public void onClick(View v) {
        playtimeRunnable.fragment.guideLayout.setVisibility(View.GONE);
        playtimeRunnable.fragment.downloadButton.performClick();
    }
}
