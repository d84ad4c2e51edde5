/*
 * Screen that switches between a loading, a network-error and a content layout, then draws a
 * balance, progress tips, a limited red-package countdown and a task list, and opens several
 * red-package dialogs. Everyday188Controller is built last in onCreate and owns loading; onResume
 * calls its loadInfo with true only on the first resume, and the retry button calls it with true
 * again. renderData replaces the task lists, restarts the looping pulse animator and resets the
 * countdown, and onDestroy stops both. The many listener classes are constructed with this
 * activity and the current data bean.
 */
package com.obrevel.sdk.everyday_188;

import app.core.AppConfig;
import app.core.AppHelper;
import app.base.BaseActivity2;
import app.everyday.ui.ClearDialogListener;
import app.everyday.ui.ConfirmWithdrawClickListener;
import app.everyday.ui.CountdownCallback;
import app.everyday.ui.CplListAdapter;
import app.everyday.ui.CplSecondaryAdapter;
import app.everyday.ui.CplTaskClickListener;
import app.everyday.ui.Everyday188Controller;
import app.everyday.ui.LotteryDialogListener;
import app.everyday.ui.LotteryRefreshListener;
import app.everyday.ui.NoopClickListener;
import app.everyday.ui.ProgressBarRunnable;
import app.everyday.ui.RainPhaseCountdown;
import app.everyday.ui.RainTextClickListener;
import app.everyday.ui.RedPackageClickListener;
import app.everyday.ui.InitialDialog;
import app.everyday.ui.RedPackageOpenListener;
import app.everyday.ui.RewardDialog;
import app.everyday.ui.ScaleAnimationListener;
import app.everyday.ui.ShowRewardClickListener;
import app.everyday.ui.ViewScaleListener;
import app.imageload.ImageLoader;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.CountView;
import com.obrevel.sdk.gif.GifView2;
import com.obrevel.sdk.webview.MyWebview;

import java.util.List;

public class Everyday188Activity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Exactly one of loadingView, netErrLay and homeSuccessLay is shown at a time; showLoading,
     * showNetError and showSuccess each make one visible and hide the other two.
     */
    public View loadingView;
    public View netErrLay;
    public View tv_district_again;
    public View homeSuccessLay;
    public View btnSection1;
    public View btnSection2;
    public CountView balanceView;
    public TextView progressText;
    public View progressLayout;
    public View progressBar;
    public View progressFinishSymbol;
    public View tvGoZhuanIcon;
    /**
     * Floating limited red-package button that doubles as a countdown; renderData hides and
     * cancels it on every render before deciding whether to show it again.
     */
    public CountDownTextView countdownTimeLimited;
    /**
     * Holds the dialog built by showLimitedRedPackage; ClearDialogListener is attached as its
     * dismiss listener.
     */
    public InitialDialog rewardDialog;
    public RecyclerView rvCPL;
    /**
     * Both adapters share rvCPL; the section buttons swap which one is attached, and renderData
     * notifies whichever is attached at that moment.
     */
    public RecyclerView.Adapter mCplListAdapter;
    public RecyclerView.Adapter mCplSecondaryAdapter;
    /**
     * tasks comes from cplList, or from answerTaskList when cplList is null; historyItems comes
     * from historyList. Both are replaced, not merged, on each renderData.
     */
    public List<CplBean> tasks;
    public List<CplBean> historyItems;
    public Everyday188Controller mController;
    /**
     * Pulse animator with an infinite repeat count, so it never ends on its own; only one instance
     * is kept, cancelled before replacement and in onDestroy.
     */
    public ValueAnimator plusAnimator;
    /**
     * True until the first onResume passes it to loadInfo, so every later resume calls
     * loadInfo(false).
     */
    public boolean firstResume = true;
    /**
     * Reset to 0 each time the rain dialog opens.
     */
    public int rainClicks = 0;

    /**
     * Holds one task row's views, looked up once when the row is created and reused on every bind.
     */
    public class CplViewHolder extends RecyclerView.ViewHolder {
        public View actionButton;
        public View iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView tagView;
        public TextView rewardView;

        public CplViewHolder(View view) {
            super(view);
            this.actionButton = view.findViewById(R.id.btn);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
            this.tagView = (TextView) view.findViewById(R.id.tv_tag);
            this.rewardView = (TextView) view.findViewById(R.id.tv_reward);
        }

        /**
         * Visibility 0 is VISIBLE and 8 is GONE. A task with a reward shows the reward text and
         * hides the action button; a task without one shows the button and gets a
         * CplTaskClickListener for that task. The button background is reset in both cases.
         */
        public void bindTask(CplBean taskBean) {
            ImageLoader.getInstance().load(taskBean.icon, this.iconView);
            this.titleView.setText(taskBean.title);
            this.subtitleView.setText(taskBean.subtitle);
            if (taskBean.haveTag()) {
                this.tagView.setVisibility(0);
                this.tagView.setText(taskBean.tag);
            } else {
                this.tagView.setVisibility(8);
            }
            if (taskBean.haveReward()) {
                this.rewardView.setVisibility(0);
                this.actionButton.setVisibility(8);
                this.rewardView.setText(taskBean.reward);
            } else {
                this.rewardView.setVisibility(8);
                this.actionButton.setVisibility(0);
                this.actionButton.setOnClickListener(new CplTaskClickListener(this, taskBean));
            }
            this.actionButton.setBackgroundResource(R.mipmap.tt_list_btn);
        }
    }

    /**
     * Only wires views and adapters; no data is requested here, since the first loadInfo call
     * happens in onResume. The content layout starts hidden, section 1 starts selected to match
     * the list adapter attached first, and the controller is created after all views exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.obrevel_activity_everyday188);
        StringUtils.setStatusBarColor(this, R.color.transparent);
        StringUtils.setLightStatusBar(this, false);
        this.loadingView = findViewById(R.id.loading_progressBar);
        this.netErrLay = findViewById(R.id.net_err_lay);
        this.homeSuccessLay = findViewById(R.id.home_success_lay);
        this.homeSuccessLay.setVisibility(8);
        this.tv_district_again = findViewById(R.id.fail_btn);
        this.tv_district_again.setOnClickListener(this);
        this.balanceView = (CountView) findViewById(R.id.tv_balance);
        this.progressText = (TextView) findViewById(R.id.tv_tips);
        this.progressBar = findViewById(R.id.progress);
        this.progressLayout = findViewById(R.id.layout_progress);
        this.progressFinishSymbol = findViewById(R.id.symbol_progress_finish);
        this.tvGoZhuanIcon = findViewById(R.id.btn_submit);
        this.countdownTimeLimited = (CountDownTextView) findViewById(R.id.countdown_time_limited);
        this.btnSection1 = findViewById(R.id.btn_section1);
        this.btnSection2 = findViewById(R.id.btn_section2);
        this.btnSection1.setOnClickListener(this);
        this.btnSection2.setOnClickListener(this);
        this.btnSection1.setSelected(true);
        this.mCplListAdapter = new CplListAdapter(this);
        this.mCplSecondaryAdapter = new CplSecondaryAdapter(this);
        this.rvCPL = (RecyclerView) findViewById(R.id.rv_20withdraw);
        this.rvCPL.setLayoutManager(new LinearLayoutManager(this));
        this.rvCPL.setFocusable(false);
        this.rvCPL.setNestedScrollingEnabled(false);
        this.rvCPL.setAdapter(this.mCplListAdapter);
        this.mController = new Everyday188Controller(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; an id with no branch is ignored.
        int id = view.getId();
        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_section1) {
            // Selection state and attached adapter change together so the highlighted section
            // always matches the list shown.
            this.btnSection1.setSelected(true);
            this.btnSection2.setSelected(false);
            this.rvCPL.setAdapter(this.mCplListAdapter);
        } else if (id == R.id.btn_section2) {
            this.btnSection1.setSelected(false);
            this.btnSection2.setSelected(true);
            this.rvCPL.setAdapter(this.mCplSecondaryAdapter);
        } else if (id == R.id.fail_btn) {
            // Retry after a network error reloads with the same flag as a first load.
            this.mController.loadInfo(true);
        } else if (id == R.id.btn_rule) {
            // Any exception while reading the rule URL through the controller or starting the web
            // view is swallowed, so the click then does nothing.
            try {
                startActivity(MyWebview.newIntent(this, this.mController.repository.modelBean.url_rule, "normaltype"));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * A null bean does nothing. The initial red-package case is tested first, so a bean that also
     * matches the reward type gets only the initial dialog; a bean matching neither shows nothing.
     */
    public void showDialog(DialogBean dialogBean) {
        if (dialogBean != null) {
            if (dialogBean.isInitialRedPackage()) {
                InitialDialog dialog = new InitialDialog(this);
                dialog.avatarView.setBackgroundResource(R.mipmap.login_portrait_tt);
                dialog.nicknameView.setText("天天领现金");
                // setTitle and startPulse return a dialog, which is reassigned so the remaining
                // setup acts on the returned instance.
                dialog = dialog.setTitle(null);
                dialog.messageView.setText("天降现金大红包");
                dialog.actionButton.setBackgroundResource(R.mipmap.tt_redbox_btnkai_icon);
                dialog = dialog.startPulse();
                dialog.buttonListener = new ShowRewardClickListener(this);
                dialog.show();
            } else if (dialogBean.isRewardType()) {
                RewardDialog rewardDialog = new RewardDialog(this);
                rewardDialog.typeView.setText("任务红包");
                rewardDialog.rewardView.setText(dialogBean.reward);
                rewardDialog.setBalance(dialogBean.balance).bindController(this.mController).show();
                System.currentTimeMillis();
            }
        }
    }

    /**
     * The pulse animator repeats forever and the controller's countdown view keeps its timer, so
     * both are stopped here; each is null-checked because either may never have been created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.plusAnimator != null) {
            this.plusAnimator.cancel();
        }
        if (this.mController.countdownView != null) {
            this.mController.countdownView.cancelTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading runs on every resume, not only after creation, so coming back to this screen
        // requests data again.
        this.mController.loadInfo(this.firstResume);
        this.firstResume = false;
    }

    public void showLoading() {
        this.loadingView.setVisibility(0);
        this.netErrLay.setVisibility(8);
        this.homeSuccessLay.setVisibility(8);
    }

    public void showNetError() {
        this.loadingView.setVisibility(8);
        this.netErrLay.setVisibility(0);
        this.homeSuccessLay.setVisibility(8);
    }

    public void showSuccess() {
        this.loadingView.setVisibility(8);
        this.netErrLay.setVisibility(8);
        this.homeSuccessLay.setVisibility(0);
    }

    /**
     * Redraws the whole content area from one model. The countdown is hidden and cancelled first,
     * so a re-render never leaves an old timer running; it is shown again only when
     * limitedRedPackage is present.
     */
    public void renderData(Everyday188ModelBean data) {
        this.balanceView.animateTo(data.balance);
        this.progressText.setText(data.tips);
        this.countdownTimeLimited.setVisibility(8);
        this.countdownTimeLimited.cancelTimer();
        if (data.limitedRedPackage != null) {
            this.countdownTimeLimited.setVisibility(0);
            // A countdown of 0 shows the open-state image at once with no text and a
            // RedPackageClickListener; any other value shows the closed image, gets a
            // RedPackageOpenListener and starts counting with a 1000 ms interval.
            if (data.limitedRedPackage.countdown == 0) {
                this.countdownTimeLimited.setBackgroundResource(R.mipmap.tt_float_timered_open);
                this.countdownTimeLimited.setText(null);
                this.countdownTimeLimited.setOnClickListener(new RedPackageClickListener(this, data));
            } else {
                this.countdownTimeLimited.setOnClickListener(new RedPackageOpenListener(this, data));
                this.countdownTimeLimited.setBackgroundResource(R.mipmap.tt_float_timered_noopen);
                this.countdownTimeLimited.startCountDown(data.limitedRedPackage.countdown, 1000L, new CountdownCallback(this, data));
            }
        }
        if (this.plusAnimator != null) {
            this.plusAnimator.cancel();
        }
        // Scale keyframes 1.0 → 0.95 → 1.0 → 1.05 → 1.0 over 1000 ms with linear timing, repeating
        // forever (-1); the previous animator is cancelled just above so only one drives the
        // views.
        this.plusAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.95f, 1.0f, 1.05f, 1.0f});
        this.plusAnimator.addUpdateListener(new ScaleAnimationListener(this));
        this.plusAnimator.setInterpolator(new LinearInterpolator());
        this.plusAnimator.setDuration(1000L);
        this.plusAnimator.setRepeatCount(-1);
        this.plusAnimator.start();
        // Three button states: over cancels the pulse just started and removes the click listener;
        // withdrawable shows the finish symbol; otherwise the symbol is hidden but keeps its space
        // (4 is INVISIBLE).
        if (data.over) {
            this.plusAnimator.cancel();
            this.tvGoZhuanIcon.setBackgroundResource(R.mipmap.tt_btn_over);
            this.tvGoZhuanIcon.setOnClickListener(null);
        } else if (data.canWithdraw()) {
            this.progressFinishSymbol.setVisibility(0);
            this.tvGoZhuanIcon.setBackgroundResource(R.mipmap.tt_btn_withdrawal);
            this.tvGoZhuanIcon.setOnClickListener(new LotteryDialogListener(this, data));
        } else {
            this.progressFinishSymbol.setVisibility(4);
            this.tvGoZhuanIcon.setBackgroundResource(R.mipmap.tt_btn_zhuan);
            this.tvGoZhuanIcon.setOnClickListener(new LotteryRefreshListener(this));
        }
        // cplList wins whenever it is non-null, even if empty; answerTaskList is used only when
        // cplList is null.
        this.tasks = data.cplList != null ? data.cplList : data.answerTaskList;
        this.historyItems = data.historyList;
        // The notify goes to whichever adapter rvCPL holds now; afterwards a ProgressBarRunnable
        // for this data is posted to the main handler to run 500 ms later.
        this.rvCPL.getAdapter().notifyDataSetChanged();
        ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new ProgressBarRunnable(this, data), 500L);
    }

    /**
     * Builds the rain dialog by hand. show() comes before the window changes and setContentView,
     * which replaces the AlertDialog's own content with the inflated layout. Touching outside does
     * not close it, and the window dims to 0.8 behind a transparent background.
     */
    public void showRedPackageRain(DialogBean state) {
        AlertDialog create = new AlertDialog.Builder(this).create();
        create.show();
        create.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
        attributes.dimAmount = 0.8f;
        create.getWindow().setAttributes(attributes);
        create.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View inflate = View.inflate(this, R.layout.obrevel_red_package_rain_dialog, null);
        CountDownTextView prepareCountDownTextView = (CountDownTextView) inflate.findViewById(R.id.tv_countdown_prepare);
        CountDownTextView rainCountDownTextView = (CountDownTextView) inflate.findViewById(R.id.tv_countdown);
        View prepareLayout = inflate.findViewById(R.id.layout_prepare);
        View encourageTextView = inflate.findViewById(R.id.iv_encourage);
        View redPackage = inflate.findViewById(R.id.btn_red_package);
        View avatarImage = inflate.findViewById(R.id.iv_avatar);
        TextView clickCountView = (TextView) inflate.findViewById(R.id.tv_click_count);
        ((TextView) inflate.findViewById(R.id.tv_nickname)).setText("天天领现金");
        avatarImage.setBackgroundResource(R.mipmap.login_portrait_tt);
        View rainLayout = inflate.findViewById(R.id.layout_rain);
        // The rain layout starts hidden; the prepare countdown (6 steps at 1000 ms) receives the
        // dialog, both phase layouts, the gif view, the rain countdown and the state.
        rainLayout.setVisibility(8);
        GifView2 rainGif = (GifView2) inflate.findViewById(R.id.svga);
        prepareCountDownTextView.startCountDown(6L, 1000L, new RainPhaseCountdown(this, prepareCountDownTextView, create, prepareLayout, rainLayout, rainGif, rainCountDownTextView, state));
        // The click counter is reset before the click listener is attached, so each rain starts
        // from zero.
        this.rainClicks = 0;
        // Tap feedback: the red package scales 1.0 → 0.9 → 1.0 over 100 ms through
        // ViewScaleListener.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.9f, 1.0f});
        scaleAnimator.setDuration(100L);
        scaleAnimator.addUpdateListener(new ViewScaleListener(this, redPackage));
        redPackage.setOnClickListener(new RainTextClickListener(this, clickCountView, scaleAnimator, encourageTextView));
        // Content is display width by real screen height plus 200 pixels, e.g. 1080 × 2340 gives
        // 1080 × 2540, so it is taller than the screen.
        create.setContentView(inflate, new ViewGroup.LayoutParams(ScreenUtils.getInstance().getDisplayMetrics().widthPixels, ScreenUtils.getInstance().getRealSize().heightPixels + 200));
    }

    /**
     * Same red-package dialog as the initial one in showDialog, but with a different message and a
     * ConfirmWithdrawClickListener that carries the bean.
     */
    public void showLuckyRedPackage(DialogBean dialogBean) {
        InitialDialog dialog = new InitialDialog(this);
        dialog.avatarView.setBackgroundResource(R.mipmap.login_portrait_tt);
        dialog.nicknameView.setText("天天领现金");
        dialog = dialog.setTitle(null);
        dialog.messageView.setText("拼手气红包");
        dialog.actionButton.setBackgroundResource(R.mipmap.tt_redbox_btnkai_icon);
        dialog = dialog.startPulse();
        dialog.buttonListener = new ConfirmWithdrawClickListener(this, dialogBean);
        dialog.show();
    }

    /**
     * Unlike the other red-package dialogs this one shows the close view, takes its title from the
     * bean, does not pulse, and is kept in rewardDialog with ClearDialogListener run on dismiss.
     * The 0.8 dim amount is applied after show().
     */
    public void showLimitedRedPackage(DialogBean dialogBean) {
        InitialDialog dialog = new InitialDialog(this);
        dialog.avatarView.setBackgroundResource(R.mipmap.login_portrait_tt);
        dialog.nicknameView.setText("天天领现金");
        dialog = dialog.setTitle(dialogBean.title);
        dialog.messageView.setText("限时红包");
        dialog.closeView.setVisibility(0);
        dialog.actionButton.setBackgroundResource(R.mipmap.tt_redbox_btn_bg_icon);
        dialog.actionButton.setOnClickListener(new NoopClickListener(this));
        this.rewardDialog = dialog;
        dialog.setOnDismissListener(new ClearDialogListener(this));
        this.rewardDialog.show();
        WindowManager.LayoutParams attributes = this.rewardDialog.getWindow().getAttributes();
        attributes.dimAmount = 0.8f;
        this.rewardDialog.getWindow().setAttributes(attributes);
    }

    /**
     * Back finishes the activity directly without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
