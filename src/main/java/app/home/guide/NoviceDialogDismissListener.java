package app.home.guide;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.obrevel.sdk.home_page.SDKHomeActivity;

/**
 * Once the novice reward dialog was seen it is not offered again.
 */
public class NoviceDialogDismissListener implements DialogInterface.OnDismissListener {
    public final SDKHomeActivity activity;

    public NoviceDialogDismissListener(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal counts, including back or an outside tap, not only the dialog's buttons;
        // apply writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("obrevel_sdk_novice_dialog_showed", true).apply();
    }
}
