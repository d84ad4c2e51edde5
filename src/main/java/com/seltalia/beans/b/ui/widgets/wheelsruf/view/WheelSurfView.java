package com.seltalia.beans.b.ui.widgets.wheelsruf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalia.beans.b.R;

import com.seltalia.beans.b.ui.widgets.wheelsruf.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky wheel: mTypeNum segments in alternating colours with one icon each and a go button in the
 * middle. startRotate(position) turns the wheel mMinTimes times and stops on that segment.
 */
public class WheelSurfView extends FrameLayout {
    /**
     * Children stack in the order they are added: the wheel, the go image, then its text on top.
     */
    private final WheelPanel panel;
    private final ImageView goImg;
    private Builder config = new Builder();
    private RotateListener rotateListener;
    private ValueAnimator animator;
    private boolean isRotating;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new WheelPanel(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        goImg.setImageResource(R.mipmap.ic_turn_go);
        addView(goImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // the go button's word, over it; a tap passes through to the button
        TextView goText = new TextView(context);
        goText.setText("抽奖");
        goText.setTextColor(Color.WHITE);
        addView(goText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported even during a spin; startRotate ignores the request then.
                if (rotateListener != null) {
                    rotateListener.rotateBefore(goImg);
                }
            }
        });
    }

    /** Turns each icon to the angle of its segment. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        // Example: 8 icons are turned 0, 45, 90 and so on up to 315 degrees, in segment order. An
        // empty list gives an empty list.
        float angle = source.isEmpty() ? 0 : 360f / source.size();
        for (int i = 0; i < source.size(); i++) {
            Bitmap bitmap = source.get(i);
            Matrix matrix = new Matrix();
            matrix.setRotate(angle * i);
            result.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return result;
    }

    public void setConfig(Builder config) {
        // The panel reads config on every draw, so a replacement only needs a redraw.
        this.config = config;
        panel.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public boolean isRotating() {
        return isRotating;
    }

    public void startRotate(final int position) {
        // A request made while spinning is ignored, not queued.
        if (isRotating) {
            return;
        }
        // At least one segment, so the division is never by zero.
        int typeNum = Math.max(config.mTypeNum, 1);
        float segment = 360f / typeNum;
        // Starts from the current angle folded below 360, so a wheel left at 1125 degrees restarts
        // at 45 without a jump.
        float from = panel.getRotation() % 360;
        // the pointer is at the top: segment `position` (1-based) ends up under it
        float to = 360f * config.mMinTimes + (360f - segment * (position - 1) - segment / 2);
        // Example: 8 segments of 45 degrees, position 3, 3 turns gives 1080 + 360 - 90 - 22.5 =
        // 1327.5, which centres that segment under the pointer.
        animator = ValueAnimator.ofFloat(from, to);
        // One second per turn: 3 turns take 3000 ms, slowing into the stop.
        animator.setDuration(config.mMinTimes * 1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                panel.setRotation((float) animation.getAnimatedValue());
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A fresh listener is added for each spin, so an earlier cancel never silences a later
            // spin.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared on every end, cancelled or not. Only a spin that was not cancelled
                // reports rotateEnd.
                isRotating = false;
                if (!cancelled && rotateListener != null) {
                    // An out-of-range position, or no descriptions at all, gives "".
                    String des = config.mDeses != null && position - 1 >= 0 && position - 1 < config.mDeses.length
                            ? config.mDeses[position - 1] : "";
                    rotateListener.rotateEnd(position, des);
                }
            }
        });
        // Set before start, so a startRotate made by a listener while the spin starts is refused.
        isRotating = true;
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
        }
        // Also clears the flag when no spin ever ran. rotateEnd is not sent.
        isRotating = false;
    }

    private class WheelPanel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelPanel(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int typeNum = Math.max(config.mTypeNum, 1);
            // The wheel is the largest circle that fits, centred in the view.
            float size = Math.min(getWidth(), getHeight());
            float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
            oval.set(left, top, left + size, top + size);
            float segment = 360f / typeNum;
            for (int i = 0; i < typeNum; i++) {
                // Segment i takes colour i. A missing colour falls back to light grey.
                paint.setColor(config.mColors != null && i < config.mColors.length ? config.mColors[i] : Color.LTGRAY);
                // -90 puts segment 0 at twelve o'clock, and later segments follow clockwise.
                canvas.drawArc(oval, -90f + segment * i, segment, true, paint);
            }
            if (config.mIcons != null) {
                float radius = size / 2;
                // Icons beyond the segment count are skipped.
                for (int i = 0; i < config.mIcons.size() && i < typeNum; i++) {
                    Bitmap icon = config.mIcons.get(i);
                    // Each icon sits at its segment's middle angle, 60% of the radius out: with 8
                    // segments, icon 0 is at -67.5 degrees.
                    double angle = Math.toRadians(-90f + segment * i + segment / 2);
                    float cx = oval.centerX() + (float) (radius * 0.6 * Math.cos(angle));
                    float cy = oval.centerY() + (float) (radius * 0.6 * Math.sin(angle));
                    canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, null);
                }
            }
        }
    }

    public static class Builder {
        private Integer[] mColors;
        private Integer[] mLastColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mType;
        private int mMinTimes = 3;
        /**
         * Defaults: 8 segments and 3 turns.
         */
        private int mTypeNum = 8;
        private int mTextColor = Color.WHITE;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmLastColors(Integer[] mLastColors) {
            this.mLastColors = mLastColors;
            return this;
        }

        public Builder setmDeses(String[] mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = mIcons;
            return this;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmMinTimes(int mMinTimes) {
            this.mMinTimes = mMinTimes;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        /**
         * Returns the same instance. The setters store the given arrays and list without copying
         * them.
         */
        public Builder build() {
            return this;
        }
    }
}
