/*
 * Countdown callback that ignores both the ticks and the finish event.
 */
package app.question.task.ui;

import app.dialog.CountdownCallback;

public class NoopCountDownCallback implements CountdownCallback {
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(int i) {
    }
}
