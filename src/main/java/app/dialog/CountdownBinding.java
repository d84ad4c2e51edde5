/*
 * Countdown callback for the ad dialog's close control. Each tick writes the remaining time as
 * text. On finish it turns the view into a close control that runs the given listener and then
 * dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;

import app.util.StringUtils;

public class CountdownBinding implements CountdownCallback {

    public final CountDownTextView countdownView;
    public final String label;
    public final View.OnClickListener confirmListener;
    public final AlertDialog dialog;

    public CountdownBinding(CountDownTextView countdownView, String label, View.OnClickListener confirmListener, AlertDialog dialog) {
        this.countdownView = countdownView;
        this.label = label;
        this.confirmListener = confirmListener;
        this.dialog = dialog;
    }

    /**
     * The number gets an s suffix, so a tick of 3 shows "3s".
     */
    public void onTick(int time) {
        countdownView.setText(time + "s");
    }

    public void onFinish() {
        // btn_close2 sits beside confirm and shows the label, or a fixed default text when the
        // label is empty; btn_close is cleared and shows a close icon instead.
        if (countdownView.getId() == R.id.btn_close2) {
            countdownView.setText(StringUtils.isEmpty(label) ? "我知道了" : label);
        } else {
            countdownView.setText("");
            countdownView.setBackgroundResource(R.mipmap.public_pop_close_right_icon);
        }
        countdownView.setOnClickListener(new CountdownCloseListener(this));
    }
}
