/*
 * Close-click handler installed by CountdownBinding.onFinish: it runs the binding's listener if
 * set, then dismisses the binding's dialog.
 */
package app.dialog;

import android.view.View;

public class CountdownCloseListener implements View.OnClickListener {

    public final CountdownBinding owner;

    public CountdownCloseListener(CountdownBinding owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.confirmListener != null) {
            owner.confirmListener.onClick(v);
        }
        owner.dialog.dismiss();
    }
}
