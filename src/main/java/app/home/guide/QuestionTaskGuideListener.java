package app.home.guide;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * Dismisses the answer-list guide by passing the click on to the task row it highlights.
 */
public class QuestionTaskGuideListener implements View.OnClickListener {
    public final AnswerGuideRunnable owner;
    public final View itemView;

    public QuestionTaskGuideListener(AnswerGuideRunnable owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        // Forwards the tap so the highlighted row opens as if it had been tapped itself; then the
        // overlay is hidden.
        itemView.performClick();
        owner.activity.partTransparentLayout.setVisibility(View.GONE);
        // Records the guide as shown so that AnswerGuideRunnable returns early from now on.
        PreferenceManager.getDefaultSharedPreferences(owner.activity).edit().putBoolean("sdk_home_question_task_guide", true).apply();
    }
}
