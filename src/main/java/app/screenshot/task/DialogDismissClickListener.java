/*
 * Dismisses the given alert dialog when clicked; it neither finishes the activity nor runs any
 * other action, and the activity argument is not kept.
 */
package app.screenshot.task;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissClickListener(ScreenshotTaskDetailsActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
