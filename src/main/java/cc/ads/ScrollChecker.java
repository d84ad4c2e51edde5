/*
 * Static helpers that decide, for a touch point in a view tree, whether the view under that point
 * can still scroll. hitScrollableDown and hitScrollableUp test the root with canScrollDown or
 * canScrollUp, then use hitChild to find the child under the point, shift the point into that
 * child's coordinates and recurse, restoring the point afterwards. canScrollDown and canScrollUp
 * use canScrollVertically on API 14 and later and fall back to list positions or scrollY on older
 * versions.
 */
package cc.ads;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollChecker {

    /**
     * 判定触点下的视图是否已不能再向下滚动
     * 
     * @param rootView
     * @param point
     * @param hit
     * @return
     */
    public static boolean hitScrollableDown(@NonNull View rootView, PointF point,boolean hit) {
        // A visible root that can still scroll down ends the search with false without looking at
        // children.
        if (canScrollDown(rootView) && rootView.getVisibility()==View.VISIBLE) {
            return false;// 还能滚动
        }
        // Non-groups, a null point and views ViewUtils excludes skip the child search.
        if ((rootView instanceof ViewGroup)
            && (point != null)
            && !ViewUtils.isExcluded(rootView)) {
            ViewGroup viewgroup = ((ViewGroup) rootView);
            int childcount = viewgroup.getChildCount();
            PointF hitPoint = new PointF();
            // Children are tried in index order and only the first one hit is followed.
            for (int i = 0; i < childcount; i++) {
                View view = viewgroup.getChildAt(i);
                if (hitChild(
                    viewgroup,
                    view,
                    point.x,
                    point.y,
                    hitPoint)) {
                    // A hit child tagged "fixed" ends the search with false.
                    if ("fixed".equals(view.getTag())) {//hit fixed views
                        return false;
                    }
                    // Moves the shared point into the child's coordinates for the recursive call
                    // and back afterwards, so the caller's PointF is unchanged on return.
                    point.offset(hitPoint.x, hitPoint.y);
                    boolean r1 = hitScrollableDown(view, point,hit);
                    point.offset(-hitPoint.x, -hitPoint.y);
                    return r1;
                }
            }
        }
        // When no child is followed, the hit flag forces true; otherwise the result is whether the
        // root can scroll up.
        if (hit) {
            return true;
        }
        return canScrollUp(rootView);
    }

    /**
     * 判定触点下的视图是否已不能再向上滚动
     * 
     * @param rootView
     * @param point
     * @return
     */
    public static boolean hitScrollableUp(@NonNull View rootView, PointF point){
        if (canScrollUp(rootView) && rootView.getVisibility()==View.VISIBLE) {
            return false;// 还能滚动
        }
        if ((rootView instanceof ViewGroup)
            && (point != null)) {
            ViewGroup viewgroup = ((ViewGroup) rootView);
            int childcount = viewgroup.getChildCount();
            PointF hitPoint = new PointF();
            // Walks children from last to first, so a later child, drawn on top under the default
            // order, wins where several overlap the point.
            for (; childcount > 0;) {
                View view = viewgroup.getChildAt(childcount - 1);
                if (hitChild(
                    viewgroup,
                    view,
                    point.x,
                    point.y,
                    hitPoint)) {
                    if ("fixed".equals(view.getTag())) {//hit fixed views
                        return false;
                    }
                    point.offset(hitPoint.x, hitPoint.y);
                    boolean r1 = hitScrollableUp(view, point);
                    point.offset(-hitPoint.x, -hitPoint.y);
                    return r1;
                }
                childcount--;
            }
        }
        // Reached when no child is followed; unlike hitScrollableDown there is no hit flag or
        // exclusion check.
        return true;
    }


    /**
     * 判定视图能否向下滚动
     * 
     * @param rootView
     * @return
     */
    public static boolean canScrollDown(@NonNull View rootView) {
        // canScrollVertically exists only from API 14, so older versions inspect list children or
        // the scroll offset.
        if (Build.VERSION.SDK_INT < 14) {
            if (rootView instanceof AbsListView) {
                ViewGroup viewgroup = ((ViewGroup) rootView);
                AbsListView absListView = (AbsListView) rootView;
                int childcount = viewgroup.getChildCount();
                if (childcount > 0) {
                    // True when the last visible position is below childcount - 1, or when the
                    // last child's bottom exceeds the bottom padding value; an empty list gives
                    // false.
                    if (absListView.getLastVisiblePosition() < (childcount - 1)) {
                        return true;
                    }
                    int firstvisibleBottom = viewgroup.getChildAt(childcount - 1).getBottom();
                    int gridbottom = rootView.getPaddingBottom();
                    if (firstvisibleBottom > gridbottom) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
            // Other views count as able to scroll down only when scrollY is negative.
            int scrolly = rootView.getScrollY();
            if (scrolly >= 0) {
                return false;
            }
            return true;
        }
        return rootView.canScrollVertically(1);
    }

    /**
     * 判定视图能否向上滚动
     *
     * @param rootView
     * @return
     */
    public static boolean canScrollUp(@NonNull View rootView) {
        if (Build.VERSION.SDK_INT < 14) {
            if (rootView instanceof AbsListView) {
                ViewGroup viewgroup = ((ViewGroup) rootView);
                AbsListView absListView = (AbsListView) rootView;
                int childcount = viewgroup.getChildCount();
                if (childcount > 0) {
                    // True when the first visible position is past 0 or the first child's top sits
                    // above the top padding, so content is hidden above.
                    if ((absListView.getFirstVisiblePosition() > 0) ||
                        (viewgroup.getChildAt(0).getTop() < rootView.getPaddingTop())) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
            // Other views can scroll up only when scrollY is positive.
            int scrolly = rootView.getScrollY();
            if (scrolly <= 0) {
                return false;
            }
            return true;
        }
        return rootView.canScrollVertically(-1);
    }

    /**
     * hitChild:. <br/>
     * 判定子元素是否点击
     * 
     * @param parent
     * @param child
     * @param coordinateX
     * @param coordinateY
     * @param hitPoint
     * @return
     */
    public static boolean hitChild(@NonNull View parent, @NonNull View child, float coordinateX, float coordinateY,
                                   PointF hitPoint) {
        // INVISIBLE and GONE children are never hit.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[]{coordinateX, coordinateY};
        // Adds the parent's scroll and subtracts the child's position; e.g. parent scroll (0,
        // 100), child at (20, 300) and touch (50, 250) give (30, 50), and hitPoint becomes (-20,
        // -200).
        point[0] = coordinateX + (parent.getScrollX() - child.getLeft());
        point[1] = coordinateY + (parent.getScrollY() - child.getTop());
        // Bounds include 0 and exclude the width and height.
        boolean hitTest = point[0] >= 0 && point[1] >= 0 && point[0] < (child.getWidth()) && point[1] < (child.getHeight());
        if (hitTest && (hitPoint != null)) {
            hitPoint.set(point[0] - coordinateX, point[1] - coordinateY);
        }
        return hitTest;
    }
}
