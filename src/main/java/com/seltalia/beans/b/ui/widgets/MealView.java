/*
 * A custom frame layout that shows five tappable items and a "next" button, and reports taps on
 * them to one listener. Each item sits in a container that bobs up and down forever on its own
 * animator, started right after inflation. The button starts pulsing once a one-second background
 * task finishes. Taps are dropped when CallGate.isFastClick flags them, then forwarded with index
 * 1–5 and the item's text, or 0 and "-1" for the button. Callers show or hide items by index,
 * enable or relabel the button, and call destoryAnim to stop the motion.
 */
package com.seltalia.beans.b.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.ads.BackgroundExecutor;
import cc.ads.BackgroundTask;
import cc.ads.CallGate;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.seltalia.beans.b.R;

public class MealView extends FrameLayout implements View.OnClickListener {

    /**
     * Containers addressed by index 1–5 in setWaterTextviewLayout and setCancelAnim; each one is
     * the target of one of the five bobbing animators.
     */
    private LinearLayout llOneWater, llTwoWater, llThreeWater, llFourWater, llFiveWater;
    /**
     * The tappable items whose current text is passed to the listener on click.
     */
    private TextView tvOneWater, tvTwoWater, tvThreeWater, tvFouroneWater, tvFiveoneWater;
    private TextView tvNext;

    //动画
    private ObjectAnimator oneAnimator, twoAnimator, threeAnimator, fourAnimator, fiveAnimator;
    /**
     * Handle to the pulse on rlNext, kept so destoryAnim can stop it; it stays null until the
     * delayed task has started the pulse.
     */
    private YoYo.YoYoString nextPulse;
    private RelativeLayout rlNext;

    public MealView(Context context) {
        this(context, null);
    }

    public MealView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, and the order matters: initListener needs the views
     * found by initView, and the pulse needs rlNext.
     */
    public MealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        initListener();

        initBtnAnim();
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.view_meal, this);

        tvOneWater = rootView.findViewById(R.id.tv_water_one);
        tvTwoWater = rootView.findViewById(R.id.tv_water_two);
        tvThreeWater = rootView.findViewById(R.id.tv_water_three);
        tvFouroneWater = rootView.findViewById(R.id.tv_water_four);
        tvFiveoneWater = rootView.findViewById(R.id.tv_water_five);

        llOneWater = rootView.findViewById(R.id.ll_water_one);
        llTwoWater = rootView.findViewById(R.id.ll_water_two);
        llThreeWater = rootView.findViewById(R.id.ll_water_three);
        llFourWater = rootView.findViewById(R.id.ll_water_four);
        llFiveWater = rootView.findViewById(R.id.ll_water_five);

        // Arguments are amplitude in pixels and cycle time in milliseconds, so the items bob
        // slightly out of step with each other.
        oneAnimator = startOne(llOneWater, 18.7f, 2400);
        twoAnimator = startOne(llTwoWater, 17.7f, 2200);
        threeAnimator = startOne(llThreeWater, 19.0f, 2300);
        fourAnimator = startOne(llFourWater, 17.0f, 2500);
        fiveAnimator = startOne(llFiveWater, 17.0f, 2500);

        tvNext = rootView.findViewById(R.id.tv_water_next);
        rlNext = rootView.findViewById(R.id.rl_water_next);
    }

    /**
     * Only hides the container; its animator is left untouched and keeps running.
     */
    private void cancelWaterAnim(LinearLayout linearLayout) {
        if (linearLayout != null) {
            linearLayout.setVisibility(INVISIBLE);
        }
    }


    /**
     * Animates translationY through three keyframes, y - a, y + a, y - a, over one cycle. For a =
     * 18.7, time = 2400 and y = 0, it goes from -18.7 down to 18.7 in 1200 ms and back in another
     * 1200 ms. Because the first and last keyframes are equal, restarting the cycle causes no
     * jump.
     */
    private ObjectAnimator startOne(View v, float a, int time) {
        ObjectAnimator k1 = ObjectAnimator.ofFloat(
                v,
                "translationY",
                v.getY() - a,
                v.getY() + a,
                v.getY() - a);

        k1.setDuration(time);
        k1.setInterpolator(new LinearInterpolator());
        k1.setRepeatMode(ValueAnimator.RESTART);
        k1.setRepeatCount(ValueAnimator.INFINITE);
        k1.start();
        return k1;
    }

    //下一次按钮动画
    private void initBtnAnim() {
        // The only work of this task is the one-second sleep in doInIOThread, which delays the
        // pulse started from doInUIThread.
        BackgroundExecutor.execute(new BackgroundTask<String>("") {
            @Override
            public void doInIOThread() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doInUIThread() {
                // The pulse repeats forever until destoryAnim stops it.
                if (rlNext != null) {
                    // Each pulse cycle lasts 1200 ms with ease-in-out timing, and the handle is
                    // kept in nextPulse.
                    nextPulse = YoYo.with(Techniques.Pulse)
                            .duration(1200)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .repeat(YoYo.INFINITE)
                            .playOn(rlNext);
                }

            }
        });

    }

    /**
     * All six views share this instance as their listener, and onClick tells them apart by view
     * id.
     */
    private void initListener() {
        tvOneWater.setOnClickListener(this);
        tvTwoWater.setOnClickListener(this);
        tvThreeWater.setOnClickListener(this);
        tvFouroneWater.setOnClickListener(this);
        tvFiveoneWater.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * Type is 1–5 for an item, together with that item's text, or 0 with "-1" for the next button.
     */
    public interface MealViewListener {
        void clickWater(int type, String water);
    }

    /**
     * Cancels and drops the five bobbing animators; safe to call twice, since each is nulled after
     * cancel. The button pulse is stopped and dropped as well.
     */
    public void destoryAnim() {
        if (nextPulse != null) {
            nextPulse.stop();
            nextPulse = null;
        }
        if (oneAnimator != null) {
            oneAnimator.cancel();
            oneAnimator = null;
        }
        if (twoAnimator != null) {
            twoAnimator.cancel();
            twoAnimator = null;
        }
        if (threeAnimator != null) {
            threeAnimator.cancel();
            threeAnimator = null;
        }
        if (fourAnimator != null) {
            fourAnimator.cancel();
            fourAnimator = null;
        }
        if (fiveAnimator != null) {
            fiveAnimator.cancel();
            fiveAnimator = null;
        }
    }

    /**
     * Shows container i and gives its item the ic_water background; any value outside 1–5 changes
     * nothing.
     */
    public void setWaterTextviewLayout(int i, int type) {
        switch (i) {
            case 1:
                llOneWater.setVisibility(VISIBLE);
                tvOneWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
            case 2:
                llTwoWater.setVisibility(VISIBLE);
                tvTwoWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
            case 3:
                llThreeWater.setVisibility(VISIBLE);
                tvThreeWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
            case 4:
                llFourWater.setVisibility(VISIBLE);
                tvFouroneWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
            case 5:
                llFiveWater.setVisibility(VISIBLE);
                tvFiveoneWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
        }
    }

    /**
     * Hides container i; any value outside 1–5 changes nothing.
     */
    public void setCancelAnim(int i) {
        switch (i) {
            case 1:
                cancelWaterAnim(llOneWater);
                break;
            case 2:
                cancelWaterAnim(llTwoWater);
                break;
            case 3:
                cancelWaterAnim(llThreeWater);
                break;
            case 4:
                cancelWaterAnim(llFourWater);
                break;
            case 5:
                cancelWaterAnim(llFiveWater);
                break;
        }
    }

    /**
     * Hides all five containers; INVISIBLE keeps the space they take in the layout.
     */
    public void setThreeBtnGone() {
        if (llOneWater != null) {
            llOneWater.setVisibility(INVISIBLE);
        }
        if (llTwoWater != null) {
            llTwoWater.setVisibility(INVISIBLE);
        }
        if (llThreeWater != null) {
            llThreeWater.setVisibility(INVISIBLE);
        }
        if (llFourWater != null) {
            llFourWater.setVisibility(INVISIBLE);
        }
        if (llFiveWater != null) {
            llFiveWater.setVisibility(INVISIBLE);
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null makes onClick ignore
     * every tap.
     */
    private MealViewListener mealViewListener;

    public void setMealViewListener(MealViewListener mealViewListener) {
        this.mealViewListener = mealViewListener;
    }

    @Override
    public void onClick(View v) {
        // The throttle is checked per view id and comes before the listener check.
        if (CallGate.isFastClick(v.getId())) {
            return;
        }
        if (mealViewListener == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_water_one:
                mealViewListener.clickWater(1, tvOneWater.getText().toString());
                break;
            case R.id.tv_water_two:
                mealViewListener.clickWater(2, tvTwoWater.getText().toString());
                break;
            case R.id.tv_water_three:
                mealViewListener.clickWater(3, tvThreeWater.getText().toString());
                break;
            case R.id.tv_water_four:
                mealViewListener.clickWater(4, tvFouroneWater.getText().toString());
                break;
            case R.id.tv_water_five:
                mealViewListener.clickWater(5, tvFiveoneWater.getText().toString());
                break;
            case R.id.tv_water_next:
                // Type 0 and the text "-1" let the listener tell the button apart from the items,
                // which use 1–5.
                mealViewListener.clickWater(0, "-1");
                break;
        }
    }

    /**
     * Disables the button and gives it the shape_tv_gold_none background; setTvDrinkBtnEnable
     * undoes both.
     */
    public void setTvDrinkBtnNone() {
        if (tvNext != null) {
            tvNext.setEnabled(false);
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_tv_gold_none));
        }
    }

    public void setTvDrinkBtnEnable() {
        if (tvNext != null) {
            tvNext.setEnabled(true);
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_water_btn));
        }
    }

    /**
     * Changes only the label; the enabled state and background stay as they are.
     */
    public void setTvDrinkBtnText(String s) {
        if (tvNext != null) {
            tvNext.setText(s);
        }
    }
}
