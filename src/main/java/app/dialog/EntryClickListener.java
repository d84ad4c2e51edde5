/*
 * Click handler for the ad dialog's home entry tile. It launches the entry with the given
 * activity, and then dismisses the dialog that showed the tile.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrevel.sdk.utils.HomeEntryBean;

public class EntryClickListener implements View.OnClickListener {

    public final HomeEntryBean entry;
    public final Activity activity;
    public final AlertDialog dialog;

    public EntryClickListener(HomeEntryBean entry, Activity activity, AlertDialog dialog) {
        this.entry = entry;
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.entry.launch(this.activity);
        this.dialog.dismiss();
    }
}
