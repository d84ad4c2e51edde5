/*
 * Builds a step-progress panel from R.layout.view_step with four floating water drops, a read-only
 * seek bar, a step count and a pulsing next button. The constructor inflates the layout, wires
 * clicks, starts one endless bobbing animator per drop and schedules the pulse. A click passes
 * CallGate, reaches the StepViewListener with a drop index (1-4, or 0 for next) and hides the
 * tapped drop. The host shows drops again with setWaterTextviewLayout and drives the bar and count
 * through the setters. destoryAnim cancels every animation, each of which otherwise repeats
 * indefinitely, and sets a flag so a pulse still waiting out its delay never starts.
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
import com.seltalia.beans.b.ui.widgets.seekbar.BubbleSeekBar;

/**
 * 步数界面
 */
public class StepView extends FrameLayout implements View.OnClickListener {
    /**
     * Null until setStepViewListener runs; while null, onClick drops every click and hides no
     * drop.
     */
    private StepViewListener stepViewListener;
    private LinearLayout llOneWater;
    private LinearLayout llTwoWater;
    private LinearLayout llThreeWater;
    private LinearLayout llFourWater;

    private BubbleSeekBar bsStep;
    private int threeCoin;
    private RelativeLayout rlNext;
    private TextView tvOneWater;
    private TextView tvTwoWater;
    private TextView tvThreeWater;
    private TextView tvFouroneWater;
    private TextView tvNext;
    private TextView tvStep;
    /**
     * The four drop animators are kept only so destoryAnim can cancel them; they are nulled once
     * cancelled.
     */
    private ObjectAnimator oneAnimator;
    private ObjectAnimator twoAnimator;
    private ObjectAnimator threeAnimator;
    private ObjectAnimator fourAnimator;
    /**
     * Assigned only in the delayed UI callback, so it is still null if destoryAnim runs within the
     * first second.
     */
    private YoYo.YoYoString pulseAnim;
    /**
     * Read by the delayed pulse callback so a destroy during the delay keeps the pulse from
     * starting.
     */
    private boolean animDestroyed;

    public StepView(Context context) {
        this(context,null);
    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The order matters: initListener and initBtnAnim use views that initView looks up, so it must
     * run first.
     */
    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
        initBtnAnim();
    }
    /**
     * The pulse starts about one second after construction, on the UI thread, and repeat(-1) keeps
     * it going until destoryAnim stops it.
     */
    private void initBtnAnim() {
        BackgroundExecutor.execute(new BackgroundTask<String>("") {
            @Override
            public void doInIOThread() {
                try {
                    // The sleep runs on the background thread, so the UI is not blocked; if
                    // interrupted, the trace is printed and the UI step still runs early.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doInUIThread() {
                // Both checks cover the one-second gap: rlNext may be missing from the layout, or
                // destoryAnim may already have run.
                if (rlNext != null && !animDestroyed) {
                    pulseAnim = YoYo.with(Techniques.Pulse).duration(1200).interpolate(new AccelerateDecelerateInterpolator()).repeat(-1).playOn(rlNext);
                }
            }
        });
    }

    private void initListener() {
        tvOneWater.setOnClickListener(this);
        tvTwoWater.setOnClickListener(this);
        tvThreeWater.setOnClickListener(this);
        tvFouroneWater.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // lookups below search this view.
        View viewForStep = View.inflate(context, R.layout.view_step, this);
        tvOneWater = viewForStep.findViewById(R.id.tv_water_one);
        tvTwoWater = viewForStep.findViewById(R.id.tv_water_two);
        tvThreeWater = viewForStep.findViewById(R.id.tv_water_three);
        tvFouroneWater = viewForStep.findViewById(R.id.tv_water_four);

        llOneWater = viewForStep.findViewById(R.id.ll_water_one);
        llTwoWater = viewForStep.findViewById(R.id.ll_water_two);
        llThreeWater = viewForStep.findViewById(R.id.ll_water_three);
        llFourWater = viewForStep.findViewById(R.id.ll_water_four);

        // These run in the constructor, before any layout, when each drop's getY() is still 0;
        // drop one therefore moves -18.7 to 18.7 to -18.7 px over 2400 ms, and the differing
        // distances and times keep the drops out of step.
        oneAnimator = startOne(llOneWater, 18.7f, 2400);
        twoAnimator = startOne(llTwoWater, 17.7f, 2200);
        threeAnimator = startOne(llThreeWater, 19f, 2300);
        fourAnimator = startOne(llFourWater, 17f, 2500);

        tvStep = viewForStep.findViewById(R.id.tv_step);
        tvNext = viewForStep.findViewById(R.id.tv_water_next);
        bsStep = viewForStep.findViewById(R.id.bs_step);
        rlNext = viewForStep.findViewById(R.id.rl_water_next);

        // The bar is display-only; its progress changes only through setWaterProgress.
        bsStep.setClickable(false);
        bsStep.setEnabled(false);
        bsStep.setSelected(false);
    }

    /**
     * Path goes y-d, y+d, y-d, so each cycle ends where it began and RESTART loops without a jump;
     * the animator starts at once and is returned so it can be cancelled.
     */
    private ObjectAnimator startOne(View viewOne, float distance, int time) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewOne, "translationY", viewOne.getY() - distance, viewOne.getY() + distance, viewOne.getY() - distance);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    @Override
    public void onClick(View v) {
        // Clicks for which CallGate.isFastClick returns true end here, before the listener is called.
        if (CallGate.isFastClick(v.getId())) {
            return;
        }
        if (stepViewListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_water_one:
                // Sends the drop's index with its current label text, then hides that drop.
                stepViewListener.clickWater(1, tvOneWater.getText().toString());
                cancelWaterAnim(llOneWater);
                break;
            case R.id.tv_water_two:
                stepViewListener.clickWater(2, tvTwoWater.getText().toString());
                cancelWaterAnim(llTwoWater);
                break;
            case R.id.tv_water_three:
                stepViewListener.clickWater(3, tvThreeWater.getText().toString());
                cancelWaterAnim(llThreeWater);
                break;
            case R.id.tv_water_four:
                stepViewListener.clickWater(4, tvFouroneWater.getText().toString());
                cancelWaterAnim(llFourWater);
                break;
            case R.id.tv_water_next:
                // The next button reports index 0 and the fixed text "-1" instead of a label, and
                // hides nothing.
                stepViewListener.clickWater(0, "-1");
                break;
            default:
                break;
        }
    }

    /**
     * Only hides the drop; its animator keeps running, so the drop is still bobbing when it is
     * shown again. INVISIBLE keeps its space, so the other drops do not shift.
     */
    private void cancelWaterAnim(LinearLayout llOneWater) {
        if (llOneWater != null) {
            llOneWater.setVisibility(View.INVISIBLE);

        }
    }

    public void setStepViewListener(StepViewListener stepViewListener) {
        this.stepViewListener = stepViewListener;
    }

    /**
     * Nulling each field after stopping it makes repeat calls do nothing; nothing in this class
     * restarts the animators, so drops shown later stay still.
     */
    public void destoryAnim() {
        animDestroyed = true;
        if (pulseAnim != null) {
            pulseAnim.stop(true);
            pulseAnim = null;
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
    }

    /**
     * Hides all four drops with INVISIBLE, leaving their layout space in place.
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
    }

    /**
     * Paired with setTvDrinkBtnNone: enables the next button and gives it the shape_water_btn
     * background.
     */
    public void setTvDrinkBtnEnable() {
        if (tvNext != null) {
            tvNext.setEnabled(true);
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_water_btn));
        }
    }

    /**
     * Disables the next button, so clicks on it stop, and swaps in the shape_tv_gold_none
     * background.
     */
    public void setTvDrinkBtnNone() {
        if (tvNext != null) {
            tvNext.setEnabled(false);
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_tv_gold_none));
        }
    }

    public void setTvDrinkBtnText(String btnText) {
        if (tvNext != null) {
            tvNext.setText(btnText);
        }
    }

    /**
     * Sets the seek bar's maximum; progress passed later is read against this value.
     */
    public void setWaterMaxProgress(int number) {
        if (bsStep != null)
            bsStep.setmMax(number);
    }

    /**
     * The bar is capped at waterStep while the text shows the raw count: currentStep 5000 and
     * waterStep 3000 give a bar at 3000 and text "5000".
     */
    public void setWaterProgress(int currentStep, int waterStep) {
        if (bsStep != null) {
            if (currentStep <= waterStep)
                bsStep.setProgress(currentStep);
            else
                bsStep.setProgress(waterStep);
        }
        if (tvStep != null) {
            tvStep.setText(currentStep + "");
        }
    }

    /**
     * Shows the water drop at position 1-4.
     */
    public void setWaterTextviewLayout(int i, int coefficient) {
        // The coefficient argument is not read; any index outside 1-4 changes nothing, and a valid
        // index also resets that drop's background to the water icon.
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
            default:
                break;
        }
    }

    /**
     * i is 1-4 for a drop or 0 for the next button; coinText is the drop's label text, or "-1" for
     * the button.
     */
    public interface StepViewListener {
        void clickWater(int i, String coinText);
    }
}
