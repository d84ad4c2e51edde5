/*
 * Callback contract that receives a show flag and a swipeable flag whenever state changes.
 */
package cc.ads;

public interface ChangeListener {
    void onStateChanged(boolean show, boolean swipeable);
}
