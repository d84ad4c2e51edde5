/*
 * Click handler with an empty onClick, so a tap on a view that uses it does nothing.
 */
package app.question.task.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(QuestionTaskItemView fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
