/*
 * Overlay that dims everything except a rounded window around one target view. It draws a finger
 * image at the target's bottom-right corner and, depending on drawType, one extra hint image.
 * setView records the target's global visible rect, and onDraw and onTouchEvent use those values
 * directly as this view's coordinates. While isHoldUpTouch is true, touches outside that rect are
 * consumed.
 */
package com.seltalia.beans.b.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltalia.beans.b.R;

public class MaskPierceView extends View {

    private final Paint paint = new Paint();

    /**
     * Values passed to setView(View, float, int); any other value, including the default -1, draws
     * no extra image.
     */
    public static final int DRAW_TYPE_HOME_VIDEO_STEP_1 = 0x123;
    public static final int DRAW_TYPE_HOME_VIDEO_STEP_2 = 0x124;
    public static final int DRAW_TYPE_HOME_BONUS = 0x125;
    public static final int DRAW_TYPE_HOME_TASK = 0x126;


    /**
     * Bounds of the target's visible area, in global coordinates. All four are zero until setView
     * is called with a non-null view.
     */
    private float left;
    private float top;
    private float bottom;
    private float right;
    private float fillet;
    private int drawType = -1;

    public MaskPierceView(Context context) {
        this(context, null);
    }

    /**
     * Decoded on every draw and recycled right after, so no bitmap is held between frames. Its
     * top-left corner sits at (target width, target bottom); for a target spanning x 100..300, x
     * is 200.
     */
    public void drawMaskStep1(Canvas canvas) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mask_step1); //所需绘制的图片
        Matrix matrixTarget = new Matrix();
        matrixTarget.postTranslate(right - left, bottom);//改变左下角显示位置
        canvas.drawBitmap(mask, matrixTarget, paint);
        mask.recycle();
    }

    public void drawMaskStep2(Canvas canvas) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mask_step2); //所需绘制的图片
        Matrix matrixTarget = new Matrix();
        // Horizontal offset is a third of the target width, and vertical is one target height
        // above its top; for example top 500 and bottom 600 give y = 400.
        float distanceX = (right - left) / 3;
        float distanceY = top * 2 - bottom;
        matrixTarget.postTranslate(distanceX, distanceY);//改变左下角显示位置
        canvas.drawBitmap(mask, matrixTarget, paint);
        mask.recycle();
    }

    /**
     * Placed like step 1, at (target width, target bottom).
     */
    public void drawMaskBonus(Canvas canvas) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mask_step_bonus); //所需绘制的图片
        Matrix matrixTarget = new Matrix();
        matrixTarget.postTranslate(right - left, bottom);//改变左下角显示位置
        canvas.drawBitmap(mask, matrixTarget, paint);
        mask.recycle();
    }

    /**
     * Same placement as step 1, only with the task image.
     */
    public void drawMaskTask(Canvas canvas) {
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mask_step_task); //所需绘制的图片
        Matrix matrixTarget = new Matrix();

        matrixTarget.postTranslate(right - left, bottom);//改变左下角显示位置

        canvas.drawBitmap(mask, matrixTarget, paint);
        mask.recycle();
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        paint.setColor(Color.parseColor("#B8000000"));
        // 左、上、右、下、圆角x、圆角y、方向，方向CW为顺时针，CCW为逆时针
        RectF rectF = new RectF(left - 10, top - 10, right + 10, bottom + 10);

        path.addRoundRect(rectF, fillet, fillet, Path.Direction.CW);

        path.addRect(0, 0, 0, 0, Path.Direction.CCW);
        // 设置填充方式为取圆角矩形外面
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // With the inverse fill, the whole canvas outside the rounded rectangle is painted in the
        // mask colour, which leaves the target visible through the hole.
        canvas.drawPath(path, paint);

        Bitmap bmpTarget = BitmapFactory.decodeResource(getResources(), R.mipmap.img_finger); //所需绘制的图片
        Matrix matrixTarget = new Matrix();
        // Centres the finger on the target's bottom-right corner; an 80×80 bitmap with right 300
        // and bottom 600 is drawn from (260, 560).
        matrixTarget.postTranslate(right - bmpTarget.getWidth()/2, bottom - bmpTarget.getHeight()/2);//改变左下角显示位置
        canvas.drawBitmap(bmpTarget, matrixTarget, paint);
        bmpTarget.recycle();

        // There is no default branch, so an unknown drawType leaves only the mask and the finger.
        switch (drawType) {
            case DRAW_TYPE_HOME_VIDEO_STEP_1:
                drawMaskStep1(canvas);
                break;
            case DRAW_TYPE_HOME_VIDEO_STEP_2:
                drawMaskStep2(canvas);
                break;
            case DRAW_TYPE_HOME_BONUS:
                drawMaskBonus(canvas);
                break;
            case DRAW_TYPE_HOME_TASK:
                drawMaskTask(canvas);
                break;
        }
    }

    /**
     * When true, touches outside the target rect are swallowed by this overlay.
     */
    private boolean isHoldUpTouch = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isHoldUpTouch) {
            // Returning true outside the rect keeps those touches from views underneath. Inside
            // the rect, default View handling decides, so when this view is not clickable the
            // touch falls through to the target below.
            if (event.getX() < left ||
                    event.getX() > right ||
                    event.getY() < top ||
                    event.getY() > bottom) {
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }
    }

    public boolean isHoldUpTouch() {
        return isHoldUpTouch;
    }

    public void setHoldUpTouch(boolean holdUpTouch) {
        isHoldUpTouch = holdUpTouch;
    }

    /**
     * The type is stored before the null check in the two-argument overload, so a null view still
     * changes drawType.
     */
    public void setView(View v, float radius, int type) {
        this.drawType = type;
        setView(v, radius);
    }

    public void setView(View view, float radius) {
        // A null view keeps the previous bounds and radius. Nothing here calls invalidate, so new
        // values appear only at the next redraw.
        if (view == null) {
            return;
        }
        Rect rect = new Rect();
        // Only the part of the view actually visible on screen is captured, in window-global
        // coordinates.
        view.getGlobalVisibleRect(rect);

        left = rect.left;
        top = rect.top;
        right = rect.right;
        bottom = rect.bottom;
        fillet = radius;
    }
}
