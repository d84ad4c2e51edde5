/*
 * Draws a full-screen guide overlay: an optional nine-patch mask with rounded holes cut over
 * highlighted views, plus icon bitmaps placed beside anchor rectangles. Everything is composited
 * into one screen-sized cached bitmap on each draw. Callers add holes with addHighlightView or
 * setBaseRect (grown by the current insets), icons with addConfig and tap regions with addSpot,
 * and can set a touchArea; clearHighlights resets all of these for the next step.
 * dispatchTouchEvent hands a down inside touchArea to its listener and returns that result. An up
 * within 20 px of its down fires the first spot that contains the down point, and every other
 * event is reported as handled.
 */
package com.obrevel.sdk.customer_view;

import app.base.core.config.SdkConfig;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PartTransparentLayout extends View {
    public Paint paint;
    /**
     * Holes cut out of the mask, in coordinates from getLocationInWindow, shifted by the status
     * bar height when that applies.
     */
    public List<RectF> transparentRects;
    public int backgroundMask; // 0:绘制遮罩，非0不绘制遮罩
    /**
     * In pixels; setCornerRadius converts from dp, and ensureCache resets the radius to 5 dp when
     * it first creates the cache.
     */
    public int cornerRadius;
    public List<HighlightConfig> items;
    public List<HighlightSpot> clickAreas;
    public TouchArea touchArea;
    /**
     * A screen-sized ARGB_8888 buffer, created on the first draw and repainted in full on each
     * draw.
     */
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    /**
     * Position of the last ACTION_DOWN, used on ACTION_UP both for the tap-distance test and to
     * pick the clicked spot.
     */
    public float downX;
    public float downY;

    public int insetLeft, insetTop, insetRight, insetBottom;

    public PartTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        transparentRects = new ArrayList<>();
        items = new ArrayList<>();
        clickAreas = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // touchArea is checked only on down; later events of the same gesture are not routed to it
        // and fall through to the spot logic below.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (touchArea != null) {
                // The comparisons are strict, so a point exactly on an edge counts as outside.
                if (downX > touchArea.left && downX < touchArea.right
                        && downY > touchArea.top && downY < touchArea.bottom) {
                    return touchArea.onTouch(null, event);
                }
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            if (clickAreas != null) {
                float x = event.getX(), y = event.getY();
                float diffX = Math.abs(x - downX), diffY = Math.abs(y - downY);
                // A tap counts only if the finger moved less than 20 px on both axes between down
                // and up; for example, a down at (100,100) and an up at (115,90) qualify.
                if (diffX < 20 && diffY < 20) {
                    // The first matching spot in insertion order wins, and hit-testing uses the
                    // down point rather than the up point.
                    for (HighlightSpot itemHotArea : clickAreas) {
                        if (downX > itemHotArea.left && downX < itemHotArea.right
                                && downY > itemHotArea.top && downY < itemHotArea.bottom) {
                            itemHotArea.listener.onClick(null);
                            return true;
                        }
                    }
                }
            }
        }
        // Reports every other event as handled, which keeps the rest of the gesture delivered to
        // this view.
        return true;
    }

    /**
     * Lazily creates the cache, sized to the display metrics rather than to the view; any
     * Throwable during allocation returns false so that onDraw skips drawing.
     */
    public final synchronized boolean ensureCache() {
        if (cacheBitmap == null) {
            try {
                 cacheBitmap = Bitmap.createBitmap( ScreenUtils.getInstance().getDisplayMetrics().widthPixels,  ScreenUtils.getInstance().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
                cacheCanvas = new Canvas(cacheBitmap);
                // Overrides any radius set through setCornerRadius before the first draw.
                cornerRadius = ScreenUtils.getInstance().dpToPx(5);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!ensureCache())
            return;

        // Wipes the cache to fully transparent pixels so that nothing from the previous draw
        // remains.
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (backgroundMask == 0) {
            Resources res = getContext().getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.guide_pop_bg);
            // The resource must be a compiled nine-patch; its chunk tells NinePatch how to stretch
            // it over the screen rectangle.
            NinePatch drawable = new NinePatch(bitmap, bitmap.getNinePatchChunk(),null);
            drawable.draw(cacheCanvas, new Rect(0, 0,  ScreenUtils.getInstance().getDisplayMetrics().widthPixels,  ScreenUtils.getInstance().getDisplayMetrics().heightPixels));
        }

        for (RectF item : transparentRects) {
            cacheCanvas.save();
            Path path = new Path();
            path.addRoundRect(item, cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping to the rounded path confines the CLEAR and the stroke to the hole, leaving
            // the mask outside it untouched.
            cacheCanvas.clipPath(path);
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setStyle(Paint.Style.STROKE);
            // With the clip in place, only the inner half of this 10 px stroke shows, leaving
            // about a 5 px border inside the hole.
            paint.setStrokeWidth(10);
            paint.setColor(Color.parseColor("#767676"));
            cacheCanvas.drawPath(path,paint);
            cacheCanvas.restore();
        }

        if (items != null){
            for (HighlightConfig item : items){
                int x = item.offsetX, y = item.offsetY;
                // With no anchor rect, offsetX and offsetY are used as the icon's absolute
                // top-left corner.
                if(item.anchorRect != null){
                    // Modes place the icon relative to the anchor, with offsetX/offsetY added as
                    // extra offsets; any other mode leaves them absolute. Must match getLeft/getTop.
                    switch (item.gravity){
                        case 0: // left of the anchor
                            x += item.anchorRect.left - item.width;
                            y += item.anchorRect.top;
                            break;
                        case 1: // above the anchor
                            x += item.anchorRect.left;
                            y += item.anchorRect.top - item.height;
                            break;
                        case 2: // right of the anchor
                            x += item.anchorRect.right;
                            y += item.anchorRect.top;
                            break;
                        case 3: // below the anchor
                            x+= item.anchorRect.left;
                            y += item.anchorRect.top + item.anchorRect.height();
                            break;
                    }
                }
                // Draws the icon at its natural pixel size; width and height only position it and
                // set getRight and getBottom.
                cacheCanvas.drawBitmap(item.icon, x, y, null);
            }
        }
        // Composites the finished overlay at the view's origin, so the view must sit at the screen
        // origin for the holes to fall over their views.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);

    }


    /**
     * Changes and stores the caller's own RectF; for example, (100,200,300,260) with 8 px insets
     * on every side becomes (92,192,308,268).
     */
    public RectF setBaseRect(RectF rect) {
        rect.left -= insetLeft;
        rect.top -= insetTop;
        rect.right += insetRight;
        rect.bottom += insetBottom;
        transparentRects.add(rect);
        return rect;
    }

    public RectF addHighlightView(View view, boolean hasTitle) {
        if (view == null) {
            // A null view adds no hole and returns an empty rect.
            return new RectF();
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Outside full-screen mode, and when hasTitle is set, y is shifted up by the status bar
        // height.
        if(!SdkConfig.isFullScreen() && hasTitle) {
            location[1] -= StringUtils.getStatusBarHeight();
        }
        RectF rect = new RectF(
                location[0], location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight());
       return setBaseRect(rect);
    }

    /**
     * Values are given in dp and stored as px; they apply only to rects added afterwards.
     */
    public void setInsets(int left, int top, int right, int bottom) {
        insetLeft = ScreenUtils.getInstance().dpToPx(left);
        insetTop = ScreenUtils.getInstance().dpToPx(top);
        insetRight = ScreenUtils.getInstance().dpToPx(right);
        insetBottom = ScreenUtils.getInstance().dpToPx(bottom);
    }

    public void addSpot(HighlightSpot spot) {
        clickAreas.add(spot);
    }
    public void addConfig(HighlightConfig item) {
        items.add(item);
    }

    /**
     * Restores the defaults: mask on, 5 dp corners and no insets; the cache bitmap is kept.
     */
    public void clearHighlights() {
        items.clear();
        clickAreas.clear();
        touchArea = null;
        transparentRects.clear();
        backgroundMask = 0;
        setCornerRadius(5);
        setInsets(0, 0, 0, 0);
    }

    public void setBg_mask(int flag) {
        backgroundMask = flag;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = ScreenUtils.getInstance().dpToPx(cornerRadius);
    }

    /**
     * A rectangle plus a listener that dispatchTouchEvent hands ACTION_DOWN events to; onTouch
     * passes a null view through.
     */
    public static class TouchArea implements OnTouchListener {
        public OnTouchListener listener;
        public int left, top, right, bottom;
        public TouchArea(int left, int top, int right, int bottom, OnTouchListener listener){
            this.listener = listener;
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return listener.onTouch(view, event);
        }
    }

    /**
     * An icon bitmap with its placement: offsets used as absolute coordinates, or added to a
     * position beside anchorRect chosen by gravity 0 to 3. getLeft and getTop compute the same
     * position that onDraw uses.
     */
    public static class HighlightConfig {
        public int offsetX, offsetY;
        public Bitmap icon;

        public RectF anchorRect;
        public int gravity;

        public int width;
        public int height;

        /**
         * Stores and returns the view's window rect, with the same status-bar shift as
         * addHighlightView; a null view returns null and leaves anchorRect unchanged.
         */
        public RectF anchorTo(View view, boolean hasTitle) {
            if(view == null){
                return null;
            }
            int[] location = new int[2];
            view.getLocationInWindow(location);
            if(!SdkConfig.isFullScreen() && hasTitle) {
                location[1] -= StringUtils.getStatusBarHeight();
            }
            return anchorRect = new RectF( location[0], location[1],
                    location[0] + view.getWidth(),
                    location[1] + view.getHeight());
        }

        public HighlightConfig(Bitmap bitmap, int width, int height){
            this.icon = bitmap;
            this.width = width;
            this.height = height;
        }

        public float getTop(){
            // Kept as an int, so the compound += truncates the float anchor coordinates toward
            // zero; for gravity 1 with offsetY 0, an anchor top of 400 and a height of 50, top is
            // 350.
            int top = offsetY;
            if(anchorRect != null){
                switch (gravity){
                    case 1:// above the anchor
                        top += anchorRect.top  - height;
                        break;
                    case 0:
                        top += anchorRect.top;
                        break;
                    case 2:
                        top += anchorRect.top;
                        break;
                    case 3:
                        top += anchorRect.top + anchorRect.height();
                        break;
                }
            }
            return top;
        }
        public float getLeft(){
            // Also an int, so the float anchor edge is truncated just as in getTop.
            int left = offsetX;
            if(anchorRect != null) {
                switch (gravity) {
                    case 1:
                        left += anchorRect.left;
                        break;
                    case 0:
                        left += anchorRect.left - width;
                        break;
                    case 2:
                        left += anchorRect.right;
                        break;
                    case 3:
                        left += anchorRect.left;
                        break;
                }
            }
            return left;
        }
        public float getRight(){
            // In mode 0 this puts the right edge on anchorRect.left: with offsetX 0, anchor left 200
            // and width 60, left is 140 and right is 200.
            return getLeft() + width;
        }
        public float getBottom(){
            return getTop() + height;
        }
    }

    public static class HighlightSpot {
        public View.OnClickListener listener;
        public boolean handled = true;
        public int left, top, right, bottom;

        /**
         * The coordinates are truncated to int, and dispatchTouchEvent tests the down point
         * strictly inside them.
         */
        public HighlightSpot(float x, float y, float right, float bottom, View.OnClickListener listener){
            this.listener = listener;
            this.top = (int) y;
            this.left = (int) x;
            this.right = (int) right;
            this.bottom = (int) bottom;
        }
    }
}
