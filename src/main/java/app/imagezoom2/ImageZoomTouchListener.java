/*
 * Turns touch events on a ZoomDragImageIV into one-finger panning and two-finger pinch zoom by
 * adding translate and scale steps to drawMatrix and setting it as the image matrix. Next to the
 * matrix it keeps currentScale and four edge spaces, which applyScale updates on each scale step
 * and the drag code updates on each pan, so panning stops once an image edge meets the view edge.
 * When a pinch ends, the scale is snapped back into the 1 to 2 range by rebuilding the matrix from
 * baseMatrix.
 */
package app.imagezoom2;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.obrevel.sdk.imagezoomdrag.ZoomDragImageIV;

public class ImageZoomTouchListener{
  public ZoomDragImageIV imageView;
  /**
   * 0 means idle; MODE_DRAG is set when the first finger lands and MODE_ZOOM when a second lands,
   * and any finger lifting resets it to 0.
   */
  public int mode = 0;
  private static final int MODE_DRAG = 1;
  private static final int MODE_ZOOM = 2;
  private static final int MAX_SCALE = 2;
  private static final int MIN_SCALE = 1;
  public float currentScale = 1;
  // the *Space fields hold how far the scaled image reaches past each edge of the view
  public float leftSpace,rightSpace,topSpace,bottomSpace,scaleFactor,oldDistance;
  public PointF downPoint = new PointF();
  public PointF lastPoint = new PointF();
  public Matrix drawMatrix = new Matrix();
  public Matrix savedMatrix = new Matrix();
  public PointF midPoint = new PointF(0, 0);

  /**
   * Returns true for every event except a drag move that could not shift the image.
   */
  public boolean onTouch(MotionEvent event) {
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        mode = MODE_DRAG;
        savedMatrix.set(imageView.getImageMatrix());
        drawMatrix.set(imageView.getImageMatrix());
        lastPoint.set(event.getX(), event.getY());
        downPoint.set(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_UP:
        // A second finger switches mode away from MODE_DRAG and its release sets 0, so lifting
        // after a pinch never closes the viewer.
        if (mode == MODE_DRAG) {
          float dX = event.getX();
          float dY = event.getY();
          float x = downPoint.x;
          float y = downPoint.y;
          float xr = Math.abs(dX - x);
          float yr = Math.abs(dY - y);
          // a tap without real movement closes the viewer
          if (xr < 10 && yr < 10) {
            Activity activity = (Activity)imageView.getContext();
            activity.finish();
          }
        }
        mode = 0;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        mode = MODE_ZOOM;
        oldDistance = spacing(event);
        // The matrices are captured only when the fingers start more than 10 px apart, though mode
        // becomes MODE_ZOOM either way.
        if (oldDistance > 10f) {
          savedMatrix.set(imageView.getImageMatrix());
          drawMatrix.set(imageView.getImageMatrix());
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        if (mode == MODE_ZOOM) {
          // Over-zoom snaps to exactly 2x about the last pinch midpoint: the spaces are zeroed so
          // applyScale(2) recomputes them from the unscaled state, matching the matrix rebuilt
          // from baseMatrix.
          if (currentScale > MAX_SCALE) {
            currentScale=2;
            leftSpace=0;
            rightSpace=0;
            topSpace=0;
            bottomSpace=0;
            applyScale(MAX_SCALE);
            drawMatrix.set(imageView.baseMatrix);
            drawMatrix.postScale(MAX_SCALE, MAX_SCALE, midPoint.x, midPoint.y);
            imageView.setImageMatrix(drawMatrix);
          } else if (currentScale < MIN_SCALE) {
            resetScale();
            drawMatrix.set(imageView.baseMatrix);
            imageView.setImageMatrix(drawMatrix);
          }
        }
        mode = 0;
        break;
      case MotionEvent.ACTION_MOVE:
        if (mode == MODE_DRAG) {
          float dx = event.getX() - lastPoint.x;
          float dy = event.getY() - lastPoint.y;
          lastPoint.set(event.getX(), event.getY());
          boolean moved = false;
          // A move right by dx is allowed only while more than dx of image hides past the left
          // edge, and a move left only while rightSpace exceeds it; shifting dx between the two
          // spaces keeps their sum fixed.
          if ((mode == MODE_DRAG && (dx > 0 ? leftSpace > dx : rightSpace > Math.abs(dx)))) {
            leftSpace -= dx;
            rightSpace += dx;
            moved = true;
          } else if (Math.abs(dx) >= Math.abs(dy)) {
            // a mostly horizontal move at the edge is left to the pager
            return false;
          } else {
            dx = 0;
          }
          // Vertical panning mirrors this, and never happens while the scaled height fits the
          // view, because applyScale then keeps both spaces at 0.
          if ((mode == MODE_DRAG && (dy > 0 ? bottomSpace > dy : topSpace > Math.abs(dy)))) {
            bottomSpace -= dy;
            topSpace += dy;
            moved = true;
          } else {
            dy = 0;
          }
          if (moved) {
            drawMatrix.postTranslate(dx, dy);
            imageView.setImageMatrix(drawMatrix);
            return true;
          }
          return false;
        } else if (mode == MODE_ZOOM) {
          float newDist = spacing(event);
          float x = (event.getX(1) + event.getX(0)) / 2f;
          float y = (event.getY(1) + event.getY(0)) / 2f;
          midPoint = new PointF(x, y);
          if (newDist > 10f) {
            // Factors are relative to the previous move: fingers going from 200 to 220 px apart
            // give 1.1, so a currentScale of 1.5 becomes 1.65.
            scaleFactor = newDist / oldDistance;
            currentScale = currentScale * scaleFactor;
            // With the left edge already on the view's left side, the zoom pivots at x 0 so that
            // edge stays put; the mirrored case pivots at the view width.
            if ((leftSpace <= 0 && rightSpace > 0)) {
              midPoint.x = 0;
            }
            if ((rightSpace <= 0 && leftSpace > 0)) {
              midPoint.x = imageView.getMeasuredWidth();
            }
            applyScale(scaleFactor);
            drawMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
            imageView.setImageMatrix(drawMatrix);
          }
          oldDistance = spacing(event);
        }
        break;
    }
    return true;
  }
  
  /**
   * Straight-line distance between pointers 0 and 1, so the event must carry at least two
   * pointers.
   */
  public final float spacing(MotionEvent event) {
    float x = event.getX(1) - event.getX(0);
    float y = event.getY(1) - event.getY(0);
    return (float)Math.sqrt(x * x + y * y);
  }
  
  public ImageZoomTouchListener(ZoomDragImageIV view) {
    this.imageView = view;
  }
  
  public void resetScale() {
    currentScale = MIN_SCALE;
    leftSpace = 0;
    rightSpace = 0;
    topSpace = 0;
    bottomSpace = 0;
    applyScale(MIN_SCALE);
  }
  
  /**
   * Recomputes the spaces for scaling by scaleFactor about midPoint. E.g. with view width 1000,
   * pivot x 250, zero spaces and a factor of 2, leftSpace becomes 250*2-250 = 250 and rightSpace
   * becomes 750*2-750 = 750.
   */
  public void applyScale(float scaleFactor) {
    leftSpace = ((midPoint.x + leftSpace) * scaleFactor) - midPoint.x;
    rightSpace = ((imageView.getMeasuredWidth() - midPoint.x + rightSpace) * scaleFactor) - (imageView.getMeasuredWidth() - midPoint.x);
    // Callers update currentScale before calling, so this height already reflects the new scale.
    final float scaledHeight = currentScale * imageView.getInitializationBitmapHeight();
    final float viewHeight = imageView.getMeasuredHeight();
    if (scaledHeight > viewHeight) {
      bottomSpace = ((midPoint.y + bottomSpace) * scaleFactor) - midPoint.y;
      topSpace = ((imageView.getMeasuredHeight() - midPoint.y + topSpace) * scaleFactor) - (imageView.getMeasuredHeight() - midPoint.y);
    } else {
      bottomSpace = topSpace = 0;
    }
  }

}
