/*
 * Title bar view whose onClick dispatches taps by view id to a ClickListener or, when no listener
 * is set, finishes the current activity on a back tap. Setters change the title, right-button and
 * extra-button text views and the back icon. The size setters take pixels and ignore values of
 * zero or below. The icon setters ignore resource ids of zero or below. The listener field decides
 * which path onClick takes.
 */
package com.seltalia.library.widgets;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ads.AppManager;

import com.seltalia.beans.b.R;

public class CommonTitleBar extends FrameLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView rightView;
    private TextView extraView;
    private ImageView backIcon;
    private ClickListener listener;

    /**
     * Puts the drawable on the left of the text only and clears the other three sides; ids of zero
     * or below leave the view's current drawables unchanged.
     */
    private void applyCompoundDrawable(TextView view, int iconRes) {
        if (iconRes <= 0) {
            return;
        }
        Drawable iconDrawable = this.getResources().getDrawable(iconRes);
        // setCompoundDrawables draws nothing without bounds, so they are taken from the drawable's
        // minimum size.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        view.setCompoundDrawables(iconDrawable, null, null, null);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onClick(View view) {
        // Without a listener, the back button finishes the current activity.
        if (listener == null) {
            if (view.getId() == R.id.iv_back) {
                if (AppManager.getAppManager().getCurrentActivity() != null) {
                    Activity activity = AppManager.getAppManager().getCurrentActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
            return;
        }
        // Ids other than the four listed are ignored.
        int id = view.getId();
        if (id == R.id.iv_close) {
            listener.onCloseClick(view);
        } else if (id == R.id.tv_extra_btn) {
            listener.onExtraClick(view);
        } else if (id == R.id.tv_right_btn) {
            listener.onRightClick(view);
        } else if (id == R.id.iv_back) {
            listener.onBackClick(view);
        }
    }

    public void setBackColor(int color) {
        // setImageTintList exists only from API 21, so on older versions the color has no effect.
        if (Build.VERSION.SDK_INT >= 21) {
            backIcon.setImageTintList(ColorStateList.valueOf(color));
        }
    }

    public void setBackIcon(int resId) {
        // An id of 0 keeps the current icon.
        if (resId != 0) backIcon.setImageResource(resId);
    }

    /**
     * Passing null restores the default back behaviour of finishing the current activity.
     */
    public void setClickListener(ClickListener clickListener) {
        listener = clickListener;
    }

    public void setExtraTxt(CharSequence text) {
        extraView.setText(text);
    }

    public void setExtraTxtColor(int color) {
        extraView.setTextColor(color);
    }

    public void setExtraTxtIcon(int iconRes) {
        applyCompoundDrawable(extraView, iconRes);
    }

    public void setExtraTxtSize(int size) {
        if (size <= 0) {
            return;
        }
        // The size is in raw pixels, so 36 gives 36 px whatever the screen density.
        extraView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightTxt(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightTxtColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightTxtIcon(int iconRes) {
        applyCompoundDrawable(rightView, iconRes);
    }

    /**
     * A size of zero or below keeps the current text size, as in the other size setters.
     */
    public void setRightTxtSize(int size) {
        if (size <= 0) {
            return;
        }
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(int size) {
        if (size <= 0) {
            return;
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    protected CommonTitleBar() {
        super(null);
    }

    /**
     * Once a listener is set, a back tap no longer finishes the activity by itself, so onBackClick
     * must do that if it is wanted.
     */
    public interface ClickListener {

        void onRightClick(View view);

        void onExtraClick(View view);

        void onBackClick(View view);

        void onCloseClick(View view);
    }
}
