/*
 * Dismisses the rain dialog, which it reaches through the owning RainPhaseCountdown of the
 * RainTickListener that posts it with a delay.
 */
package app.everyday.ui;

public class DismissDialogRunnable implements Runnable {
    public final RainTickListener owner;

    public DismissDialogRunnable(RainTickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dialog.dismiss();
    }
}
