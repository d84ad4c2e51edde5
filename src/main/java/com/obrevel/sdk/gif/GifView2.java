package com.obrevel.sdk.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.gif.decoder.GifDecoder;
import app.gif.decoder.GifMessageHandler;
import app.gif.decoder.GifRunnable;
import app.gif.decoder.GifSource;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView that plays a GIF frame by frame: GifDecoder reads the frames on a shared decode
 * thread (GifMessageHandler), and the finished frames are shown on the main thread (GifRunnable).
 */
public class GifView2 extends ImageView {
    public static final int MSG_NEXT_FRAME = 1;

    // The decoder and the last decoded frame of one view.
    public static class MessagePayload {
        public final GifView2 view;
        public final GifDecoder decoder;
        public Bitmap frame;
        public boolean stopped;

        public MessagePayload(GifView2 view, GifDecoder decoder) {
            this.view = view;
            this.decoder = decoder;
        }
    }

    /**
     * Created on first use and then kept, so every view shares one decode thread.
     */
    public static Handler decodeHandler;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // frames decoded and waiting to be shown
    public static final List<MessagePayload> scheduled = new ArrayList<>();

    public MessagePayload playing;

    public GifView2(Context context) {
        super(context);
    }

    public GifView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * synchronized so that two views starting at once cannot create two threads.
     */
    public static synchronized Handler getDecodeHandler() {
        if (decodeHandler == null) {
            HandlerThread thread = new HandlerThread("GifView2");
            thread.start();
            decodeHandler = new GifMessageHandler(thread.getLooper());
        }
        return decodeHandler;
    }

    // Starts playing the GIF of the source in place of what was playing.
    public void setFile(GifSource source) {
        // Marks the old payload stopped. Its decoder is released by its own next message, on the
        // decode thread.
        stop();
        playing = new MessagePayload(this, new GifDecoder(source));
        Handler handler = getDecodeHandler();
        // The first frame is decoded at once. Each later frame follows the previous frame's delay.
        handler.sendMessage(handler.obtainMessage(MSG_NEXT_FRAME, playing));
    }

    public void stop() {
        if (playing != null) {
            playing.stopped = true;
            playing = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach lets the decode thread release the decoder instead of going on with
        // frames for a view that is gone.
        stop();
        super.onDetachedFromWindow();
    }

    // On the decode thread: decodes the next frame, hands it to the main thread and schedules the one after.
    public static void onHandlerMessage(int what, MessagePayload payload) {
        if (what != MSG_NEXT_FRAME) {
            return;
        }
        GifDecoder decoder = payload.decoder;
        try {
            // The stopped check is made on the decode thread, so the decoder is only released
            // there and never while it reads.
            if (payload.stopped) {
                decoder.release();
                return;
            }
            // The header is read once, on the first message, off the main thread.
            if (decoder.canvas == null) {
                decoder.readHeader();
            }
            int[] pixels = decoder.readFrame();
            // With no frame, play ends and the decoder is freed. No further message is sent for
            // this payload.
            if (pixels == null) {
                decoder.release();
                return;
            }
            Bitmap frame = Bitmap.createBitmap(pixels, decoder.width, decoder.height, Bitmap.Config.ARGB_8888);
            // frame and the list share one lock, because runScheduled reads both on the main
            // thread.
            synchronized (scheduled) {
                payload.frame = frame;
                scheduled.add(payload);
            }
            // There is one post per frame. Each run drains the whole list, so a run may find
            // several payloads or none.
            mainHandler.post(new GifRunnable());
            Handler handler = getDecodeHandler();
            // The same payload goes on. decoder.delay is taken in milliseconds, as
            // sendMessageDelayed expects.
            handler.sendMessageDelayed(handler.obtainMessage(MSG_NEXT_FRAME, payload), decoder.delay);
        } catch (Exception e) {
            decoder.release();
        }
    }

    // On the main thread: shows the frames decoded since the last run.
    public static void runScheduled() {
        List<MessagePayload> ready;
        synchronized (scheduled) {
            // The list is copied and cleared under the lock, and the bitmaps are set outside it,
            // so the decode thread never waits on view work.
            ready = new ArrayList<>(scheduled);
            scheduled.clear();
        }
        for (MessagePayload payload : ready) {
            // stop() can run after a frame was queued, and such frames are dropped here.
            if (!payload.stopped && payload.frame != null) {
                payload.view.setImageBitmap(payload.frame);
            }
        }
    }
}
