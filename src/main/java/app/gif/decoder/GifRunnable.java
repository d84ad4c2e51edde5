/*
 * A Runnable that, when run, calls GifView2's static runScheduled.
 */
package app.gif.decoder;

import com.obrevel.sdk.gif.GifView2;

public class GifRunnable implements Runnable {
    @Override
    public void run() {
        GifView2.runScheduled();
    }
}
