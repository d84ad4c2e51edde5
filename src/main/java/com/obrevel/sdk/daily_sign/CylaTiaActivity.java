/*
 * Drives a rewards screen with four progress boxes, a highlighted current box and a grid of
 * recommended tasks. onCreate inflates the layout, finds every view, attaches the adapter and only
 * then builds a CylaTiaPresenter that is handed this activity as its callback. onResume asks the
 * presenter to refresh, passing true only on the first resume. The three show methods switch
 * between the loading, network-error and content views, and bindSignInfo fills the content from a
 * CylaTiaModelBean. The back button closes the screen and the fail button retries the refresh.
 */
package com.obrevel.sdk.daily_sign;

import common.util.TextBuilder;
import app.base.ActivityCallback;
import app.base.BaseActivity2;
import app.util.StringUtils;

import app.core.adapter.TaskListAdapter;
import app.cylatia.CylaTiaOpenListener;
import app.cylatia.CylaTiaPresenter;
import app.cylatia.CylaTiaTipListener;
import app.imageload.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import java.util.ArrayList;

public class CylaTiaActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {
    public View symbolHand;
    public View topBackgroundLayout;
    public View loadingView;
    public View netErrorLayout;
    public View successLayout;
    public RecyclerView recommendRecyclerView;
    /**
     * Created with the activity so onCreate can attach it right away; bindSignInfo later swaps in
     * its task list instead of making a new adapter.
     */
    public TaskListAdapter recommendAdapter = new TaskListAdapter();
    public View recommendLayout;
    public View failButton;
    public View boxOneImage;
    public View boxTwoImage;
    public View boxThreeImage;
    public View boxFourImage;
    public TextView boxOneText;
    public TextView boxTwoText;
    public TextView boxThreeText;
    public TextView boxFourText;

    public TextView progressText;
    public View currentBoxImage;

    public TextView currentBoxNameText;
    public TextView currentBoxButton;
    public View symbolMost;
    /**
     * Stays true only until the first onResume, so the first refresh can be told apart from
     * refreshes on later returns to the screen.
     */
    public boolean isFirstResume = true;

    public CylaTiaPresenter presenter;

    /**
     * Expects sign_list to hold the four boxes in order (copper, silver, gold, diamonds). A gained
     * box shows its open image and reward. A closed box shows "可打开" if it can be opened, otherwise
     * the required count, e.g. require_amount 5 gives "5个任务".
     */
    public void bindSignInfo(CylaTiaModelBean cylaTiaModelBean) {
        ArrayList<CylaTiaBoxBean> signListBeans = cylaTiaModelBean.sign_list;
        // A list shorter than four, or a null list, throws inside this block. The exception is
        // printed and the boxes already filled keep their new state while the rest keep their old
        // one. The current-box section below still runs.
        try {
            CylaTiaBoxBean bean1 = signListBeans.get(0);
            if (bean1.isGainedState()) {
                boxOneImage.setBackgroundResource(R.mipmap.punch_progress_copper_open);
                boxOneText.setText(bean1.reward);
            } else {
                boxOneImage.setBackgroundResource(R.mipmap.punch_progress_copper_close);
                if(bean1.isCanOpenState()){
                    boxOneText.setText("可打开");
                }else{
                    boxOneText.setText(bean1.require_amount + "个任务");
                }
            }

            CylaTiaBoxBean bean2 = signListBeans.get(1);
            if (bean2.isGainedState()) {
                boxTwoImage.setBackgroundResource(R.mipmap.punch_progress_silver_open);
                boxTwoText.setText(bean2.reward);
            } else {
                boxTwoImage.setBackgroundResource(R.mipmap.punch_progress_silver_close);
                if(bean2.isCanOpenState()){
                    boxTwoText.setText("可打开");
                }else{
                    boxTwoText.setText(bean2.require_amount + "个任务");
                }
            }

            CylaTiaBoxBean bean3 = signListBeans.get(2);
            if (bean3.isGainedState()) {
                boxThreeImage.setBackgroundResource(R.mipmap.punch_progress_gold_open);
                boxThreeText.setText(bean3.reward);
            } else {
                boxThreeImage.setBackgroundResource(R.mipmap.punch_progress_gold_close);
                if(bean3.isCanOpenState()){
                    boxThreeText.setText("可打开");
                }else{
                    boxThreeText.setText(bean3.require_amount + "个任务");
                }
            }

            CylaTiaBoxBean bean4 = signListBeans.get(3);
            if (bean4.isGainedState()) {
                boxFourImage.setBackgroundResource(R.mipmap.punch_progress_diamonds_open);
                boxFourText.setText(bean4.reward);
            } else {
                boxFourImage.setBackgroundResource(R.mipmap.punch_progress_diamonds_close);
                if(bean4.isCanOpenState()){
                    boxFourText.setText("可打开");
                }else{
                    boxFourText.setText(bean4.require_amount + "个任务");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The listener and both indicators are cleared first so that nothing from an earlier bind
        // survives when the branch below doesn't set them again.
        currentBoxButton.setOnClickListener(null);
        symbolMost.setVisibility(View.INVISIBLE);
        symbolHand.setVisibility(View.GONE);
        CylaTiaBoxBean openBoxBean = cylaTiaModelBean.getCurrentBox();
        if (openBoxBean != null) {
            currentBoxNameText.setText(openBoxBean.box_name);
            // With complete_amount 2 and require_amount 5 this reads "任务进度2/5个".
            progressText.setText(TextBuilder.create("任务进度").append(openBoxBean.complete_amount).append("/").append(openBoxBean.require_amount).append("个").toString());
            ImageLoader.getInstance().load(openBoxBean.img_url, currentBoxImage);

            // An openable box shows the hand indicator and an "打开"+box_name button that opens the
            // box through CylaTiaOpenListener. Otherwise the symbolMost indicator is shown and the
            // button shows "奖励"+reward, with CylaTiaTipListener handling the click.
            if (openBoxBean.isCanOpenState()) {
                symbolHand.setVisibility(View.VISIBLE);
                currentBoxButton.setText(TextBuilder.create("打开").append(openBoxBean.box_name).toString());
                currentBoxButton.setOnClickListener(new CylaTiaOpenListener(this));
            } else {
                symbolMost.setVisibility(View.VISIBLE);
                currentBoxButton.setText(TextBuilder.create("奖励").append(openBoxBean.reward).toString());
                currentBoxButton.setOnClickListener(new CylaTiaTipListener(this, openBoxBean));
            }
        } else {
            // No current box means every box for the day is done. The last box's image is shown,
            // and the button keeps the null listener set above, so tapping it does nothing.
            // lastBox is used here without a null check.
            CylaTiaBoxBean lastBox = cylaTiaModelBean.getLastBox();
            ImageLoader.getInstance().load(lastBox.img_url, currentBoxImage);
            currentBoxButton.setText("今日宝箱已开完");
        }

        //设置推荐任务
        if (cylaTiaModelBean.haveRecommendTask()) {
            // The adapter's list is replaced directly, so notifyDataSetChanged is needed for the
            // grid to redraw.
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.tasks = cylaTiaModelBean.recommend_list;
            recommendAdapter.notifyDataSetChanged();
        } else recommendLayout.setVisibility(View.GONE);
    }

    /**
     * Builds an explicit intent for this activity with no extras; callers start it themselves.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CylaTiaActivity.class);
        return intent;
    }

    /**
     * Each of the three show methods leaves exactly one of loading, error or content visible.
     */
    @Override
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches clicks from the back button and the retry button, the two views given this
     * listener. A retry passes true, the same flag a first load uses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            presenter.refresh(true);
        }
    }

    /**
     * setContentView must come before any findViewById. The presenter is created last, after every
     * view field is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_daily_sign);

        // Makes the status bar transparent with light-status-bar styling turned off, so the top
        // background draws behind it. That is why the padding below is needed.
        StringUtils.setStatusBarColor(this, R.color.transparent);
        StringUtils.setLightStatusBar(this, false);

        View backBtn = findViewById(R.id.maintab_activity_head_left_btn);
        backBtn.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        topBackgroundLayout = findViewById(R.id.layout_top_bg);
        symbolHand = findViewById(R.id.symbol_hand);
        recommendLayout = findViewById(R.id.layout_recommend);

        //防止状态栏遮盖
        topBackgroundLayout.setPadding(0, StringUtils.getStatusBarHeight(), 0, 0);

        boxOneImage = findViewById(R.id.iv_box1);
        boxTwoImage = findViewById(R.id.iv_box2);
        boxThreeImage = findViewById(R.id.iv_box3);
        boxFourImage = findViewById(R.id.iv_box4);

        boxOneText = (TextView) findViewById(R.id.tv_box1);
        boxTwoText = (TextView) findViewById(R.id.tv_box2);
        boxThreeText = (TextView) findViewById(R.id.tv_box3);
        boxFourText = (TextView) findViewById(R.id.tv_box4);

        currentBoxNameText = (TextView) findViewById(R.id.tv_current_box_name);
        currentBoxButton = (TextView) findViewById(R.id.btn_current_box);
        symbolMost = findViewById(R.id.symbol_most);

        progressText = (TextView) findViewById(R.id.tv_progress);

        currentBoxImage = findViewById(R.id.iv_current_box);

        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        recommendRecyclerView = findViewById(R.id.rv_recommend);
        // Recommended tasks are laid out four per row.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recommendRecyclerView.setAdapter(recommendAdapter);
        presenter = new CylaTiaPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the box data is fetched again each time.
        presenter.refresh(isFirstResume);
        isFirstResume = false;
    }
}
