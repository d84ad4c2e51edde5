/*
 * Click handler that closes the activity's dialog, opens the system usage access settings screen
 * and then shows a long toast.
 */
package app.question.task.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.core.AppHelper;

import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class UsageAccessClickListener implements View.OnClickListener {

    public final QuestionTaskDetailActivity activity;

    public UsageAccessClickListener(QuestionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogBuilder.dismiss();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK combined with CLEAR_TASK starts the settings screen in a fresh task and clears
        // any existing task for it, so it opens from its start screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        AppHelper.showToast("", Toast.LENGTH_LONG);
    }
}
