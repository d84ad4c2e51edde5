/*
 * Runs on the given looper and passes each message's what code, along with its object cast to
 * GifView2.MessagePayload, to GifView2's static onHandlerMessage.
 */
package app.gif.decoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrevel.sdk.gif.GifView2;

public class GifMessageHandler extends Handler {

    public GifMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        GifView2.onHandlerMessage(msg.what, (GifView2.MessagePayload) msg.obj);
    }
}
