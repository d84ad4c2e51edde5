package com.seltalia.beans.b.ui.widgets.wheelsruf.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    /** The go button was tapped; the listener decides whether to start the spin. */
    void rotateBefore(ImageView goImg);

    /**
     * Called on every animation frame of a spin.
     */
    void rotating(ValueAnimator valueAnimator);

    /**
     * position is 1-based. Called only after a spin that was not cancelled.
     */
    void rotateEnd(int position, String des);
}
