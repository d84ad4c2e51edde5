/*
 * Counts down the wait before a red-packet rain inside its dialog. It then switches the dialog
 * from the hint view to the rain view, plays the rain GIF and starts an 11-step rain countdown
 * handled by RainTickListener. RainTickListener and DismissDialogRunnable later reach the dialog,
 * activity and data through the fields held here.
 */
package app.everyday.ui;

import android.app.AlertDialog;
import android.view.View;

import app.dialog.CountdownCallback;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.gif.GifView2;
import app.gif.decoder.GifSource;

public class RainPhaseCountdown implements CountdownCallback {
    public final Everyday188Activity activity;
    public final CountDownTextView countdownView;
    public final AlertDialog dialog;
    public final View rainHintView;
    public final View rainView;
    public final GifView2 gifView;
    public final CountDownTextView rainCountdownView;
    public final DialogBean dataBean;

    public RainPhaseCountdown(Everyday188Activity activity, CountDownTextView countdownView, AlertDialog dialog, View rainHintView, View rainView, GifView2 gifView, CountDownTextView rainCountdownView, DialogBean dataBean) {
        this.activity = activity;
        this.countdownView = countdownView;
        this.dialog = dialog;
        this.rainHintView = rainHintView;
        this.rainView = rainView;
        this.gifView = gifView;
        this.rainCountdownView = rainCountdownView;
        this.dataBean = dataBean;
    }

    @Override
    public void onTick(int time) {
        countdownView.setText(time + "s后 红包雨 开抢");
    }

    @Override
    public void onFinish() {
        // If the dialog was closed during the wait, the rain never starts and no reward is
        // requested.
        if (!dialog.isShowing()) {
            return;
        }
        //开始播放红包雨
        rainHintView.setVisibility(View.GONE);
        rainView.setVisibility(View.VISIBLE);
        gifView.setFile(new GifSource(R.raw.rain));
        // Passing this object lets RainTickListener reach the dialog, the data id and the
        // activity's controller when the rain ends.
        rainCountdownView.startCountDown(11, 1000, new RainTickListener(this));
    }
}
