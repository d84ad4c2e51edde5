package app.home.guide;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.HttpResponseBean;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.HashMap;
import java.util.Map;

import app.core.AppConfig;
import app.core.AppHelper;

/**
 * Novice dialog: claims the reward of the finished novice task, then reloads the home screen.
 */
public class RewardButtonListener implements View.OnClickListener, Runnable {
    public final SDKHomeActivity activity;
    public final HomeEntryBean slideEntry;
    public final AlertDialog dialog;

    public RewardButtonListener(SDKHomeActivity activity, HomeEntryBean slideEntry, AlertDialog dialog) {
        this.activity = activity;
        this.slideEntry = slideEntry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the request starts, so the button cannot be tapped again; the
        // request blocks, so it runs on the executor.
        dialog.dismiss();
        ((AppConfig) AppHelper.instance).getExecutor().execute(this);
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("task_id", slideEntry.task_id);
        HttpResponseBean response = AppHelper.request("/app/channel/noviceReward", params, Object.class);
        // The server's message is shown on success and failure alike; this call is made from the
        // executor thread.
        AppHelper.showToast(response.msg, Toast.LENGTH_SHORT);
        if (response.success()) {
            ((AppConfig) AppHelper.instance).getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Reload without the loading view, on the main thread, so the claimed reward
                    // shows.
                    activity.homeController.refresh(false);
                }
            });
        }
    }
}
