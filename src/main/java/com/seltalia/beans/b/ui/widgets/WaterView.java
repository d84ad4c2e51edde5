/*
 * Drives a water-drinking card: it inflates a layout holding three coin bubbles, a fourth coin
 * slot, a circular progress ring with an intake label, a countdown label and a pulsing next
 * button. Every tap goes through onClick to one WaterViewListener callback, which gets a slot
 * index and a coin string, while the host calls the public setters to place coins, update
 * progress, toggle the button and run the countdown. Slot three shows "?", so its real value is
 * kept in threeCoin, and waterTimer holds at most one countdown at a time. The host should call
 * destoryAnim and closeWaterViewTime when it goes away, because the pulse repeats without end and
 * the timer keeps ticking.
 */
package com.seltalia.beans.b.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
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
import com.seltalia.beans.b.ui.widgets.countdowntimer.CountDownTimerSupport;
import com.seltalia.beans.b.ui.widgets.countdowntimer.OnCountDownTimerListener;
import com.seltalia.beans.app.utils.DateUtil;

import java.util.ArrayList;

public class WaterView extends FrameLayout implements View.OnClickListener {
    private TextView tvOneWater;
    private TextView tvTwoWater;
    private TextView tvThreeWater;
    private TextView tvFouroneWater;
    private LinearLayout llFouroneWater;
    private CircleProgress cpWater;
    private TextView tvDrinkhint;
    private TextView tvDrink;
    private TextView tvNext;
    private RelativeLayout rlNext;
    private TextView tvWaterDrinktime;
    /**
     * Null whenever no countdown is running; setWaterViewTime replaces it and closeWaterViewTime
     * clears it.
     */
    CountDownTimerSupport waterTimer = null;
    /**
     * Tick length in milliseconds, also used to turn the seconds passed to setWaterViewTime into a
     * total duration.
     */
    long countDownInterval = 1000;
    private WaterViewListener waterViewListener;
    /**
     * Real coin value of slot three, whose label only shows "?"; onClick and getShowWaterList read
     * it instead of the text.
     */
    private int threeCoin;
    private ObjectAnimator oneAnimator;
    private ObjectAnimator twoAnimator;
    private ObjectAnimator threeAnimator;
    private ObjectAnimator fourAnimator;
    /**
     * Handle to the endlessly repeating pulse on the next button, kept so destoryAnim can stop it.
     */
    private YoYo.YoYoString nextPulse;


    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first because initListener attaches to the views it finds; initBtnAnim
     * only schedules the pulse.
     */
    public WaterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListener();
        initBtnAnim();
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this FrameLayout, so the
        // lookups below search this view's own tree.
        View inflate = View.inflate(context, R.layout.view_water, this);
        tvOneWater = inflate.findViewById(R.id.tv_water_one);
        tvTwoWater = inflate.findViewById(R.id.tv_water_two);
        tvThreeWater = (TextView) inflate.findViewById(R.id.tv_water_three);
        tvFouroneWater = (TextView) inflate.findViewById(R.id.tv_water_four);
        llFouroneWater = (LinearLayout) inflate.findViewById(R.id.ll_water_four);
        tvDrinkhint = (TextView) inflate.findViewById(R.id.tv_water_drinkhint);
        tvDrink = (TextView) inflate.findViewById(R.id.tv_water_drink);
        tvNext = (TextView) inflate.findViewById(R.id.tv_water_next);
        rlNext = (RelativeLayout) inflate.findViewById(R.id.rl_water_next);
        tvWaterDrinktime = (TextView) inflate.findViewById(R.id.tv_water_drinktime);
        cpWater = (CircleProgress) inflate.findViewById(R.id.cp_water);
    }

    private void initListener() {
        tvOneWater.setOnClickListener(this);
        tvTwoWater.setOnClickListener(this);
        tvThreeWater.setOnClickListener(this);
        tvFouroneWater.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When CallGate.isFastClick returns true for this view id the tap is dropped before reaching the
        // listener, so the listener sees only the taps the gate lets through.
        if (CallGate.isFastClick(view.getId())) {
            return;
        }
        if (waterViewListener != null) {
            // Slots one and two send their shown text, slot three sends threeCoin, slot four sends
            // its text but stays visible, and the next button sends 0 with "-1". With no listener
            // set, a tap does nothing and hides nothing.
            switch (view.getId()) {
                case R.id.tv_water_one:
                    waterViewListener.clickWater(1, tvOneWater.getText().toString());
                    // Hiding the bubble after reporting it marks that slot as collected, so
                    // getLastShowWaterTextview can later return it as a free slot.
                    cancelWaterAnim(tvOneWater);
                    break;
                case R.id.tv_water_two:
                    waterViewListener.clickWater(2, tvTwoWater.getText().toString());
                    cancelWaterAnim(tvTwoWater);
                    break;
                case R.id.tv_water_three:
                    waterViewListener.clickWater(3, threeCoin + "");
                    cancelWaterAnim(tvThreeWater);
                    break;
                case R.id.tv_water_four:
                    waterViewListener.clickWater(4, tvFouroneWater.getText().toString());
                    break;
                case R.id.tv_water_next:
                    waterViewListener.clickWater(0, "-1");
                    break;
            }
        }
    }

    private void cancelWaterAnim(TextView textView) {
        if (textView != null) {
            // INVISIBLE keeps the view's layout space, and the visibility checks in
            // getShowWaterList and getLastShowWaterTextview test against this exact state.
            textView.setVisibility(INVISIBLE);
        }

    }

    private void initBtnAnim() {
        // The IO-thread step only sleeps about one second, which delays the pulse start; the
        // UI-thread step then starts it with repeat -1, meaning it never ends on its own.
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
                if (rlNext != null) {
                    nextPulse = YoYo.with(Techniques.Pulse).duration(1200).interpolate(new AccelerateDecelerateInterpolator())
                            .repeat(-1).playOn(rlNext);
                }
            }
        });
    }

    //  喝水
    public void setWaterMaxProgress(int maxProgess) {
        if (cpWater != null && tvDrink != null) {
            // Sets the ring's scale and resets the label to zero, e.g. 2000 gives "0/2000ml".
            cpWater.setMaxValue(maxProgess);
            tvDrink.setText("0/" + maxProgess + "ml");
        }
    }

    // 喝到了多少水
    public void setWaterProgress(int value, int maxValue) {
        if (cpWater != null) {
            // The ring is clamped to the maximum, but the label is not: value 2500 with max 2000
            // fills the ring to 2000 and still shows "2500/2000ml".
            if (value <= maxValue) {
                cpWater.setValue(value);
            } else {
                cpWater.setValue(maxValue);
            }
        }
        if (tvDrink != null) {
            tvDrink.setText(value + "/" + maxValue + "ml");
        }
    }

    /**
     * Hides slots one to three, leaving threeCoin and the fourth slot unchanged.
     */
    public void setThreeBtnGone() {
        if (tvOneWater != null) {
            tvOneWater.setVisibility(INVISIBLE);
        }
        if (tvTwoWater != null) {
            tvTwoWater.setVisibility(INVISIBLE);
        }
        if (tvThreeWater != null) {
            tvThreeWater.setVisibility(INVISIBLE);
        }
    }

    public void setFourWaterViewVisible(int num) {
        if (tvFouroneWater != null) {
            // Both the label and its container must exist; the container is made visible and the
            // number is written into the label.
            if (llFouroneWater != null){
                llFouroneWater.setVisibility(VISIBLE);
                tvFouroneWater.setText(num + "");
                tvFouroneWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
            }
        }
    }

    public void setFourWaterViewGone(){
        if (llFouroneWater != null){
            llFouroneWater.setVisibility(INVISIBLE);
        }
    }

    public void setTvDrinkBtnText(String tvDrinkBtnText) {
        if (tvNext != null) {
            tvNext.setText(tvDrinkBtnText);
        }
    }

    /**
     * Re-enables taps on the next button and swaps in its active background; setTvDrinkBtnNone
     * below does the reverse.
     */
    public void setTvDrinkBtnEnable() {
        if (tvNext != null) {
            tvNext.setEnabled(true);
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_water_btn));
        }
    }

    public void setTvDrinkBtnNone() {
        if (tvNext != null) {
            tvNext.setEnabled(false);
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_tv_gold_none));
        }
    }

    public void setWaterViewListener(WaterViewListener waterViewListener) {
        this.waterViewListener = waterViewListener;
    }

    /**
     * Each animation is stopped and its field nulled, so calling this more than once is harmless.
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
    }

    /**
     * Bobs the view along translationY from getY minus height to getY plus height and back,
     * linearly, restarting forever; e.g. getY 100 and height 10 cycles 90, 110, 90 every time
     * milliseconds. The caller owns the returned animator and must cancel it.
     */
    private ObjectAnimator startOne(View view, float height, int time) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getY() - height, view.getY() + height, view.getY() - height);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /**
     * Only positions 1 to 3 are handled, and any other value is ignored. Slot three stores the
     * coin in threeCoin and shows "?" so its value stays hidden until the tap.
     */
    public void setWaterTextviewLayout(int position, int coin) {
        switch (position) {
            case 1:
                tvOneWater.setVisibility(VISIBLE);
                tvOneWater.setText(coin + "");
                tvOneWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
            case 2:
                tvTwoWater.setVisibility(VISIBLE);
                tvTwoWater.setText(coin + "");
                tvTwoWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
            case 3:
                tvThreeWater.setVisibility(VISIBLE);
                tvThreeWater.setText("?");
                threeCoin = coin;
                tvThreeWater.setBackground(getResources().getDrawable(R.mipmap.ic_water));
                break;
        }
    }

    /**
     * Collects the coin values of the visible bubbles in slot order one, two, three, and returns
     * an empty list when none is visible.
     */
    public ArrayList<Integer> getShowWaterList() {
        ArrayList<Integer> showWaterList = new ArrayList<>();
        if (tvOneWater != null && tvOneWater.getVisibility() == VISIBLE) {
            // Parsing relies on the label holding the plain number written by
            // setWaterTextviewLayout; non-numeric text would throw NumberFormatException.
            int i = Integer.valueOf(tvOneWater.getText().toString());
            showWaterList.add(i);
        }
        if (tvTwoWater != null && tvTwoWater.getVisibility() == VISIBLE) {
            int i = Integer.valueOf(tvTwoWater.getText().toString());
            showWaterList.add(i);
        }
        if (tvThreeWater != null && tvThreeWater.getVisibility() == VISIBLE) {
            showWaterList.add(threeCoin);
        }
        return showWaterList;
    }

    /**
     * Returns the first hidden slot, checked in order 1, 2, 3, or -1 when all three are visible;
     * e.g. slot one visible and slot two hidden gives 2.
     */
    public int getLastShowWaterTextview() {
        if (tvOneWater != null && tvOneWater.getVisibility() == INVISIBLE) {
            return 1;
        }
        if (tvTwoWater != null && tvTwoWater.getVisibility() == INVISIBLE) {
            return 2;
        }
        if (tvThreeWater != null && tvThreeWater.getVisibility() == INVISIBLE) {
            return 3;
        }
        return -1;
    }

    public void setWaterViewTime(final Activity activity, int second) {
        // A non-positive count does nothing at all, so any running countdown keeps going.
        if (second > 0) {
            // Stopping the previous timer first guarantees at most one countdown updates the
            // labels.
            if (waterTimer != null) {
                waterTimer.stop();
                waterTimer = null;
            }
            // Total duration is seconds times the interval, e.g. 90 gives 90000 ms with a tick
            // every 1000 ms.
            waterTimer = new CountDownTimerSupport((int) (second * countDownInterval), countDownInterval);
            waterTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The finishing check keeps ticks from touching views once the host activity
                    // is closing.
                    if (activity != null && !activity.isFinishing()) {
                        if (tvWaterDrinktime != null) {
                            tvWaterDrinktime.setVisibility(VISIBLE);
                            // The remaining milliseconds are formatted as a duration, then the
                            // countdown suffix is appended.
                            String time = DateUtil.formatDurationHms((int) millisUntilFinished);
                            tvWaterDrinktime.setText(time + "后喝水领金币");
                        }
                        if (tvNext != null) {
                            tvNext.setText("喝水打卡");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Hiding the countdown label here is what makes getBtnWaterViewStatus return
                    // true again.
                    if (activity != null && !activity.isFinishing()) {
                        if (tvWaterDrinktime != null) {
                            tvWaterDrinktime.setVisibility(INVISIBLE);
                        }
                        if (tvNext != null) {
                            tvNext.setText("喝水领金币");
                        }

                    }
                }

            });
            waterTimer.start();
        }
    }

    public void setWaterViewTimeGone() {
        // The timer is stopped before hiding, so no later tick can make the label visible again.
        closeWaterViewTime();
        if (tvWaterDrinktime != null) {
            tvWaterDrinktime.setVisibility(INVISIBLE);
        }
    }

    // true：倒计时未显示；false：倒计时显示中
    public boolean getBtnWaterViewStatus() {
        // A missing label counts the same as a hidden countdown.
        if (tvWaterDrinktime == null || tvWaterDrinktime.getVisibility() != VISIBLE) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Safe to call repeatedly, because the field is nulled after stopping.
     */
    public void closeWaterViewTime() {
        if (waterTimer != null) {
            waterTimer.stop();
            waterTimer = null;
        }
    }


    public interface WaterViewListener {
        /**
         * i is 0 for the next button or 1 to 4 for a coin slot; waterNum is that slot's coin
         * string, or "-1" for the button.
         */
        void clickWater(int i, String waterNum);
    }
}
