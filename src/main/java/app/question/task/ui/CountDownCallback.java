/*
 * Drives a countdown label. Each tick shows "知道了" followed by the remaining seconds. When the
 * count ends, the label shows the plain text and becomes clickable through
 * OpenInstalledAppListener.
 */
package app.question.task.ui;

import com.obrevel.sdk.customer_view.CountDownTextView;

import app.dialog.CountdownCallback;

public class CountDownCallback implements CountdownCallback {
    public final QuestionTaskItemView host;
    public final CountDownTextView countDownView;

    @Override
    public void onFinish() {
        this.countDownView.setText("知道了");
        this.countDownView.setOnClickListener(new OpenInstalledAppListener(this));
    }

    @Override
    public void onTick(int i) {
        // For i = 5 the label reads 知道了(5s).
        this.countDownView.setText("知道了(" + i + "s)");
    }

    public CountDownCallback(QuestionTaskItemView host, CountDownTextView countDownTextView) {
        this.host = host;
        this.countDownView = countDownTextView;
    }
}
