/*
 * Receives countdown ticks with the remaining time as an int, then a finish call.
 */
package app.dialog;

public interface CountdownCallback {

    void onTick(int time);

    void onFinish();
}
