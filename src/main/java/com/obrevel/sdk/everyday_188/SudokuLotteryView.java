/*
 * Custom FrameLayout that inflates a grid of eight prize cells plus a balance area, fills them
 * from a balance string and a prize list, and runs an integer animation for a draw. bindPrizes
 * stores the prize list that the static getPrize reads, so lookups need it to have run first.
 * playAnimation feeds the values 0 to 31 to a LotteryAnimatorListener, while the static dimItems,
 * highlightItem and getPrize helpers set all cells to half alpha, raise one cell to full alpha and
 * fetch a prize by index from outside the instance.
 */
package com.obrevel.sdk.everyday_188;

import app.everyday.ui.LotteryAnimatorListener;
import app.net.request.ResponseHandler;
import app.util.StringUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;

import java.util.List;

/**
 * 九宫格抽奖View
 */
public class SudokuLotteryView extends FrameLayout {

    /**
     * Eight prize cells; index i used by setItemHighlight maps to mItem(i+1), and dimItems and
     * setItemBg touch all eight.
     */
    public View mItem1;
    public View mItem2;
    public View mItem3;
    public View mItem4;
    public View mItem5;
    public View mItem6;
    public View mItem7;
    public View mItem8;
    /**
     * Text of cell i+1, set to prize i's amount by bindPrizes.
     */
    public TextView mTv1;
    public TextView mTv2;
    public TextView mTv3;
    public TextView mTv4;
    public TextView mTv5;
    public TextView mTv6;
    public TextView mTv7;
    public TextView mTv8;

    /**
     * Either the balance value with its subtitle or noBalanceText is visible, chosen by whether
     * the balance string is empty.
     */
    public TextView balanceText;
    public TextView mTvBalanceSub;
    public TextView noBalanceText;

    /**
     * Null until bindPrizes runs; getPrize indexes into it directly.
     */
    public List<LotteryBean> prizeBeans;

    /**
     * Inflates the grid during construction, so every view field is set before any other method
     * runs.
     */
    public SudokuLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 绑定余额和奖品数据
     */
    public void bindPrizes(String balance, List<LotteryBean> prizes) {
        // The list is stored as given. The loop reads indices 0 to 7, so prizes must hold at least
        // eight entries; entries past the eighth are reachable through getPrize but not drawn. An
        // empty balance hides the value and its subtitle and shows noBalanceText.
        prizeBeans = prizes;
        if (StringUtils.isEmpty(balance)) {
            balanceText.setVisibility(View.GONE);
            mTvBalanceSub.setVisibility(View.GONE);
            noBalanceText.setVisibility(View.VISIBLE);
        } else {
            balanceText.setVisibility(View.VISIBLE);
            mTvBalanceSub.setVisibility(View.VISIBLE);
            noBalanceText.setVisibility(View.GONE);
            balanceText.setText(balance);
        }
        for (int i = 0; i < 8; i++) {
            LotteryBean prize = prizes.get(i);
            TextView itemText = null;
            // Maps the loop index to a text view: 0 → mTv1 through 7 → mTv8.
            switch (i) {
                case 0:
                    itemText = mTv1;
                    break;
                case 1:
                    itemText = mTv2;
                    break;
                case 2:
                    itemText = mTv3;
                    break;
                case 3:
                    itemText = mTv4;
                    break;
                case 4:
                    itemText = mTv5;
                    break;
                case 5:
                    itemText = mTv6;
                    break;
                case 6:
                    itemText = mTv7;
                    break;
                case 7:
                    itemText = mTv8;
                    break;
            }
            itemText.setText(prize.amount);
        }
    }

    public final void initViews() {
        // With attachToRoot false the call returns the inflated root itself, which is searched for
        // views and then attached once by addView below.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.obrevel_sudoku_lottery_lay, this, false);
        balanceText = child.findViewById(R.id.tv_balance);
        mTvBalanceSub = child.findViewById(R.id.tv_balance_sub);
        noBalanceText = child.findViewById(R.id.tv_no_balance);
        mTv1 = child.findViewById(R.id.tv1);
        mTv2 = child.findViewById(R.id.tv2);
        mTv3 = child.findViewById(R.id.tv3);
        mTv4 = child.findViewById(R.id.tv4);
        mTv5 = child.findViewById(R.id.tv5);
        mTv6 = child.findViewById(R.id.tv6);
        mTv7 = child.findViewById(R.id.tv7);
        mTv8 = child.findViewById(R.id.tv8);
        mItem1 = child.findViewById(R.id.item1);
        mItem2 = child.findViewById(R.id.item2);
        mItem3 = child.findViewById(R.id.item3);
        mItem4 = child.findViewById(R.id.item4);
        mItem5 = child.findViewById(R.id.item5);
        mItem6 = child.findViewById(R.id.item6);
        mItem7 = child.findViewById(R.id.item7);
        mItem8 = child.findViewById(R.id.item8);

        addView(child);
    }

    /**
     * Raises one cell to full alpha without touching the rest, so after dimItems one bright cell
     * stands among half-alpha ones. An index outside 0 to 7 changes nothing.
     */
    public final void setItemHighlight(int index) {
        View highlight = null;
        switch (index) {
            case 0:
                highlight = mItem1;
                break;
            case 1:
                highlight = mItem2;
                break;
            case 2:
                highlight = mItem3;
                break;
            case 3:
                highlight = mItem4;
                break;
            case 4:
                highlight = mItem5;
                break;
            case 5:
                highlight = mItem6;
                break;
            case 6:
                highlight = mItem7;
                break;
            case 7:
                highlight = mItem8;
                break;
        }
        if (highlight != null) {
            highlight.setAlpha(1);
        }
    }

    /**
     * 播放抽奖动画
     *
     * @param prizeId:结果
     */
    public void playAnimation(String prizeId, ResponseHandler winCallback) {
        // Emits the 32 integers 0 to 31 linearly over 3000 ms, about 94 ms per value (3000 / 32 =
        // 93.75); the listener also receives the prize id, the animator itself and the callback.
        ValueAnimator lotteryAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);
        lotteryAnimator.setDuration((long) 3000);
        lotteryAnimator.setInterpolator(new LinearInterpolator());
        lotteryAnimator.addUpdateListener(new LotteryAnimatorListener(this, prizeId, lotteryAnimator, winCallback));
        lotteryAnimator.start();
    }

    /**
     * 背景灰色
     */
    public static void dimItems(SudokuLotteryView lottery) {
        // Sets every cell to alpha 0.5; setItemHighlight then raises a single cell back to 1.
        lottery.mItem1.setAlpha(0.5f);
        lottery.mItem2.setAlpha(0.5f);
        lottery.mItem3.setAlpha(0.5f);
        lottery.mItem4.setAlpha(0.5f);
        lottery.mItem5.setAlpha(0.5f);
        lottery.mItem6.setAlpha(0.5f);
        lottery.mItem7.setAlpha(0.5f);
        lottery.mItem8.setAlpha(0.5f);
    }

    /**
     * 背景高亮
     */
    public static void highlightItem(SudokuLotteryView sudokuLotteryView, int animatorValue) {
        // Static entry to setItemHighlight; values outside 0 to 7 highlight nothing.
        sudokuLotteryView.setItemHighlight(animatorValue);
    }

    /**
     * 获取对应下标的奖品数据
     */
    public static LotteryBean getPrize(SudokuLotteryView lottery, int animatorValue) {
        // Reads prizeBeans directly, so bindPrizes must have run and the index must lie within the
        // bound list.
        return lottery.prizeBeans.get(animatorValue);
    }

    /**
     * Colours the balance value and its subtitle together; noBalanceText keeps its colour.
     */
    public void setBalanceColor(int color) {
        balanceText.setTextColor(color);
        mTvBalanceSub.setTextColor(color);
    }

    public void setBalanceSub(String text) {
        mTvBalanceSub.setText(text);
    }

    /**
     * Applies one background to all eight cells; alpha set by dimItems or setItemHighlight is left
     * as it was.
     */
    public void setItemBg(int backgroundResId) {
        mItem1.setBackgroundResource(backgroundResId);
        mItem2.setBackgroundResource(backgroundResId);
        mItem3.setBackgroundResource(backgroundResId);
        mItem4.setBackgroundResource(backgroundResId);
        mItem5.setBackgroundResource(backgroundResId);
        mItem6.setBackgroundResource(backgroundResId);
        mItem7.setBackgroundResource(backgroundResId);
        mItem8.setBackgroundResource(backgroundResId);
    }
}
