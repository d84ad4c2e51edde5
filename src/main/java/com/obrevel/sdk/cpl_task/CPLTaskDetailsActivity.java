/*
 * Shows the details of one CPL game task, identified by the "id" intent extra, and lets the user
 * download, launch and track it. On every resume, and on refresh or retry clicks, the activity
 * asks TaskStatusController to fetch status. It then fills the header, screenshots, account block,
 * reward and rank tabs, feedback button and download button from the task bean the presenter keeps
 * in stateHelper.task. While alive, it is registered in DownloadManager2's callbacks and
 * detailActivityMap under its local class name, so it receives download events and state changes.
 * Off-thread work goes to the AppConfig executor, and view updates come back through its main
 * handler.
 */
package com.obrevel.sdk.cpl_task;

import common.util.TextBuilder;
import app.base.BaseActivity2;
import app.core.AppConfig;
import app.core.AppHelper;
import app.dialog.AdDialogFactory;
import app.dialog.CommonDialog;
import app.download.DownloadButtonController;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.imageload.ImageLoader;
import app.core.task.CloseActivityListener;
import app.core.task.CplTaskActionListener;
import app.core.task.DialogDismissListener;
import app.core.task.DialogDismissListener2;
import app.core.task.DownloadProgressUpdater;
import app.core.task.FeedbackClickListener;
import app.core.task.FinishTaskRunnable;
import app.core.task.GuideDismissListener;
import app.core.task.HideProgressRunnable;
import app.core.task.ProxyClickListener;
import app.core.task.RankItemClickListener;
import app.core.task.RewardItemAdapter;
import app.core.task.ScreenshotReportListener;
import app.core.task.TaskLaunchChecker;
import app.core.task.TaskStatusController;
import app.core.task.TaskStatusFetcher;
import app.core.task.ToastLongClickListener;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.webview.MyWebview;

import java.util.List;

/**
 * One onClick serves the header, retry and tab buttons. The two DownloadManager2 listener
 * interfaces are only reached through the registration made in onResume and removed in onDestroy.
 */
public class CPLTaskDetailsActivity extends BaseActivity2 implements View.OnClickListener, DownloadManager2.DownloadStateListener, DownloadManager2.DownloadEventListener {

    /**
     * loadingView, netErrorLayout and successLayout form three exclusive page states. Only
     * showLoading, showNetError and showSuccessView switch them, and each call sets all three at
     * once.
     */
    public View loadingView;
    public View netErrorLayout;
    public ScrollView successLayout;
    public View rankRewardLayout;
    public View highLightLayout;
    /**
     * Overlay shared by both guide steps. Each step clears it before adding its own images, and
     * onBackPressed hides it before allowing the activity to close.
     */
    public PartTransparentLayout guideLayout;
    public TextView accountDetailTv;
    public TextView taskHintTv;
    public View middleHintLayout;
    public TextView middleHintTv;
    public View middleHintButton;
    public View accountDetailLayout;
    public RecyclerView rewardRecycler;
    public TextView nameTv;
    public TextView accountStatusTv;
    public ImageView iconView;
    public ImageView appShot1View;
    public ImageView appShot2View;
    public View highRewardButton;
    public View normalRewardButton;
    public View rankRewardButton;
    public View blankLayout2;
    public View blankLayout3;

    /**
     * Which tab bar is visible is decided by updateTabs from whether the task has rank and
     * high-reward lists.
     */
    public View threeTabLayout;
    public View oneTabLayout;

    public View feedbackLayout;
    public View feedbackButton;
    public View feedbackHintView;
    public View expiredView;
    public View screenshotLayout;

    public TextView rewardsTv;
    public TextView titleTv;
    public ProgressBar downloadProgress;
    public TextView downloadBtn;

    /**
     * Both are replaced on each bindDownload call, so they always belong to the most recently
     * bound task bean.
     */
    public DownloadTask downloadTask;
    public DownloadButtonController downloadController;
    public RecyclerView.Adapter rewardAdapter;
    public TextView operationTv;
    public View headRightLayout;
    public TextView taskRemainTv;
    public View taskRemainLayout;
    public View failButton;

    /**
     * Rows currently shown in rewardRecycler. It stays null until a reward tab method assigns it,
     * and each tab method replaces it before notifying rewardAdapter.
     */
    public List<ScreenshotTaskCplBean> rewardList;
    /**
     * Created at the end of onCreate. Its stateHelper.task is read directly by tab clicks, the
     * rank tab and the strategy button, so those paths expect a loaded task.
     */
    public TaskStatusController presenter;
    /**
     * Created lazily by showLoadingDialog and then reused. dismissLoadingDialog only hides it and
     * keeps the instance.
     */
    public AlertDialog loadingDialog = null;
    public ViewGroup rankContainer;

    /**
     * Set by the two reward tab methods before they call updateHighRewardHint, which uses it to
     * choose between the normal and high hint.
     */
    public boolean isHighRewardTab;

    /**
     * Binds every view and click listener, then creates the presenter last. No status request is
     * made here; the first one comes from onResume, which runs after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.obrevel_activity_cpl_task_details);

        // 设置状态栏
        StringUtils.setStatusBarColor(this, R.color.pale_white);
        StringUtils.setLightStatusBar(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        TextView head_middle_tv = findViewById(R.id.maintab_activity_head_middle);
        // The title extra is optional. start() never writes it, and an empty value leaves the
        // layout's own header text in place.
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            head_middle_tv.setText(title);
        }

        headRightLayout = findViewById(R.id.btn_head_layout_right);
        // Customer-service setup for the header's right-hand area is handed to SDKHomeActivity's
        // static helper.
        SDKHomeActivity.initCustomerService(headRightLayout);
        findViewById(R.id.btn_refresh).setOnClickListener(this);

        operationTv = (TextView) findViewById(R.id.operation_request_tv);
        downloadBtn = (TextView) findViewById(R.id.download_btn);
        taskRemainLayout = findViewById(R.id.layout_task_remain);
        screenshotLayout = findViewById(R.id.layout_app_screenshot);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        iconView = (ImageView) findViewById(R.id.icon_iv);
        appShot1View = (ImageView) findViewById(R.id.appshot_iv1);
        appShot2View = (ImageView) findViewById(R.id.appshot_iv2);
        rankRewardLayout = findViewById(R.id.layout_rank_reward);
        highLightLayout = findViewById(R.id.layout_high_light);
        guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);

        accountDetailTv = (TextView) findViewById(R.id.tv_account_detail);
        taskHintTv = (TextView) findViewById(R.id.tv_task_hint);

        middleHintLayout = findViewById(R.id.layout_middle_hint);
        middleHintTv = (TextView) findViewById(R.id.tv_middle_hint);
        middleHintButton = findViewById(R.id.btn_middle_hint);

        accountStatusTv = (TextView) findViewById(R.id.tv_synchronization_state);
        accountDetailLayout = findViewById(R.id.layout_account_detail);

        rewardRecycler = (RecyclerView) findViewById(R.id.rv);
        // With nested scrolling off, the reward list moves with the page's ScrollView instead of
        // scrolling on its own.
        rewardRecycler.setNestedScrollingEnabled(false);

        highRewardButton = findViewById(R.id.btn_high_reward);
        rankContainer = findViewById(R.id.container_rank_reward);

        highRewardButton.setOnClickListener(this);
        normalRewardButton = findViewById(R.id.btn_normal_reward);
        rankRewardButton = findViewById(R.id.btn_rank_reward);
        rankRewardButton.setOnClickListener(this);
        blankLayout2 = findViewById(R.id.layout_blank2);
        blankLayout3 = findViewById(R.id.layout_blank3);
        normalRewardButton.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.name_tv);
        TextView rewardTv = (TextView) findViewById(R.id.tv_reward);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rewardsTv = (TextView) findViewById(R.id.rewards_tv);
        taskRemainTv = (TextView) findViewById(R.id.task_remain_tv);
        oneTabLayout = findViewById(R.id.layout_1tab);
        threeTabLayout = findViewById(R.id.layout_3tab);

        feedbackLayout = findViewById(R.id.layout_feed_back);
        feedbackButton = findViewById(R.id.btn_feed_back);
        feedbackHintView = findViewById(R.id.feed_back_hint);
        expiredView = findViewById(R.id.view_expired);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        rewardRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The recycler is kept from taking focus. It can still be shown and updated normally
        // through rewardAdapter.
        rewardRecycler.setFocusable(false);
        // The adapter is built with this activity. Tab methods change rewardList and
        // isHighRewardTab, then call notifyDataSetChanged on it.
        rewardAdapter = new RewardItemAdapter(this);
        rewardRecycler.setAdapter(rewardAdapter);

        // Each activity instance gets its own controller, created after all view fields are
        // assigned.
        presenter = new TaskStatusController(this);
    }

    /**
     * While the guide overlay is visible, back only hides it and consumes the press. A second
     * press, with the guide gone, goes to the default handling and leaves the activity.
     */
    @Override
    public void onBackPressed() {
        int guideLayoutVisible = guideLayout.getVisibility();
        if (guideLayoutVisible == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The non-cancelable loading dialog is shown before TaskStatusFetcher is queued on the shared
     * executor, so the user cannot interact until something calls dismissLoadingDialog.
     */
    public void loadData() {
        showLoadingDialog();

        ((AppConfig) AppHelper.instance).getExecutor().execute(new TaskStatusFetcher(this));
    }

    /**
     * Does nothing once the guide preference flag is set. Otherwise it posts FinishTaskRunnable on
     * the main handler with a 500 ms delay.
     */
    public void showGuide() {
        if (shouldShowGuide()) {
            ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new FinishTaskRunnable(this), 500L);
        }
    }

    /**
     * First guide step. A zero-size anchor at 250dp from the top places the first image. The
     * second image is placed relative to the first image's vertical span, and the first image's
     * rectangle is the only tap area.
     */
    public void showFirstGuide() {
        // left and right are both 0 and top equals bottom at 250dp, so the anchor is a horizontal
        // line, not an area.
        RectF base = new RectF(0.0F, ScreenUtils.getInstance().dpToPx(250.0F), 0.0F,
                ScreenUtils.getInstance().dpToPx(250.0F));
        guideLayout.clearHighlights();
        guideLayout.setBaseRect(base);

        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig
                (BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_02),
                        ScreenUtils.getInstance().dpToPx(280.0F), ScreenUtils.getInstance().dpToPx(176.0F));
        config.anchorRect = base;
        // The numeric gravity values used here, 1 and 3, are passed through to
        // PartTransparentLayout unchanged.
        config.gravity = 1;
        // 横向居中
        config.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - config.width) / 2;
        // secondConfig below reads config.getTop() and getBottom(), so config's anchor, gravity
        // and offsetX are all set before that read.
        guideLayout.addConfig(config);

        PartTransparentLayout.HighlightConfig secondConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(),
                R.mipmap.guide_cpl_02_2), ScreenUtils.getInstance().dpToPx(340.0F), ScreenUtils.getInstance().dpToPx(240.0F));
        // 以第一张提示图的纵向范围作为区域
        RectF whole = new RectF(0.0F, config.getTop(), 0.0F, config.getBottom());
        secondConfig.anchorRect = whole;
        secondConfig.gravity = 3;
        // Same centring formula as the first image. For example, a 1080px-wide screen at density 3
        // gives 340dp = 1020px, so offsetX = (1080 - 1020) / 2 = 30px.
        secondConfig.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - secondConfig.width) / 2;
        secondConfig.offsetY = ScreenUtils.getInstance().dpToPx(15.0F);
        guideLayout.addConfig(secondConfig);

        // 设置监听
        guideLayout.addSpot(new PartTransparentLayout.HighlightSpot(config.getLeft(), config.getTop(),
                config.getRight(), config.getBottom(), new CplTaskActionListener(this)));
        // Made visible only after all configs and the spot are added. invalidate then redraws the
        // overlay with the new highlights.
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Second guide step. It clears the first step's images and spot, cuts out highLightLayout, and
     * anchors one image to that view 20dp below the anchor offset. Tapping the image goes to
     * GuideDismissListener.
     */
    public void showSecondGuide() {
        guideLayout.clearHighlights();
        guideLayout.addHighlightView(highLightLayout, true);
        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig
                (BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_03),
                        ScreenUtils.getInstance().dpToPx(280.0F), ScreenUtils.getInstance().dpToPx(170.0F));
        config.anchorTo(highLightLayout, true);
        config.gravity = 3;
        // 横向居中
        config.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - config.width) / 2;
        config.offsetY = ScreenUtils.getInstance().dpToPx(20.0F);
        guideLayout.addConfig(config);

        // 设置监听
        guideLayout.addSpot(new PartTransparentLayout.HighlightSpot(config.getLeft(), config.getTop(),
                config.getRight(), config.getBottom(), new GuideDismissListener(this)));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Returns true while the boolean key is absent or false in the default shared preferences.
     * Nothing in this activity writes that key.
     */
    public boolean shouldShowGuide() {
        return !PreferenceManager.getDefaultSharedPreferences(CPLTaskDetailsActivity.this)
                .getBoolean("cpl_task_details_activity_guide", false);
    }

    /**
     * Refresh and retry both restart presenter.startTask with the same id extra. The strategy
     * branch wraps its work in try/catch, so a missing task or URL only prints a stack trace
     * instead of closing the activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.btn_refresh) {
            presenter.startTask(this.getTaskIdExtra());
        } else if (id == R.id.fail_btn) {
            presenter.startTask(this.getTaskIdExtra());
        } else if (id == R.id.btn_strategy) {
            try {
                CPLTaskDetailsActivity.this.startActivity(MyWebview.newIntent(
                        CPLTaskDetailsActivity.this, presenter.stateHelper.task.strategyUrl, "normaltype"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_high_reward) {
            // Both reward tabs read from presenter.stateHelper.task, so they need loaded data
            // before they are clicked.
            showHighRewardList(presenter.stateHelper.task.high_reward);
        } else if (id == R.id.btn_normal_reward) {
            showNormalRewardList(presenter.stateHelper.task.normal_reward);
        } else if (id == R.id.btn_rank_reward) {
            showRankTab();
        }
    }

    /**
     * The three tab buttons are kept mutually selected. The rank view hides the reward list and
     * the middle hint, and rules are rebuilt from task.rank on every tap.
     */
    public void showRankTab() {
        rankRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        normalRewardButton.setSelected(false);

        rewardRecycler.setVisibility(View.GONE);
        middleHintLayout.setVisibility(View.GONE);
        rankRewardLayout.setVisibility(View.VISIBLE);

        renderRankRules(presenter.stateHelper.task.rank);
    }

    /**
     * rewardList and isHighRewardTab must be assigned before updateHighRewardHint, because that
     * method branches on isHighRewardTab. The adapter is notified last, once the new list is in
     * place.
     */
    public void showNormalRewardList(List<ScreenshotTaskCplBean> rewardList) {
        normalRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);

        this.rewardList = rewardList;
        this.isHighRewardTab = false;
        updateHighRewardHint(presenter.stateHelper.task);

        rewardRecycler.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of showNormalRewardList with isHighRewardTab set to true, so the high hint without
     * its button is shown when one exists.
     */
    public void showHighRewardList(List<ScreenshotTaskCplBean> rewardList) {
        highRewardButton.setSelected(true);
        normalRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);

        this.rewardList = rewardList;
        this.isHighRewardTab = true;
        updateHighRewardHint(presenter.stateHelper.task);

        rewardRecycler.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * Events for any other task id are ignored. equals is called on taskId, so the caller must
     * pass a non-null id.
     */
    @Override
    public void onDownloadEvent(String taskId, String event) {
        if (taskId.equals(getTaskIdExtra())) {
            presenter.applyStatusCode(event);
        }
    }

    /**
     * The view update is posted to the main handler, so DownloadProgressUpdater touches views on
     * the main thread whichever thread reports the state.
     */
    @Override
    public void onStateChanged(DownloadTask task) {
        ((AppConfig) AppHelper.instance).getMainHandler().post(new DownloadProgressUpdater(this, task));
    }

    /**
     * An empty text leaves the previous account detail on screen rather than clearing it.
     */
    public void setAccountDetail(String text) {
        if (!StringUtils.isEmpty(text)) {
            accountDetailTv.setText(Html.fromHtml(text));
        }
    }

    /**
     * The hint is hidden first and shown again only when account data is synchronized and there is
     * no first top-up. For example, if the data is synced, there is no top-up, the normal tab is
     * active and normal_reward_hint is empty, the else-if also fails because isHighRewardTab is
     * false, so the hint stays hidden.
     */
    public void updateHighRewardHint(ScreenshotTaskBean task) {
        middleHintLayout.setVisibility(View.GONE);
        if (task.cpl_data_synchronized && !task.haveFirstTopUp()) {
            if (!StringUtils.isEmpty(task.normal_reward_hint) && !isHighRewardTab) {
                middleHintLayout.setVisibility(View.VISIBLE);
                middleHintTv.setText(task.normal_reward_hint);
                middleHintButton.setVisibility(View.VISIBLE);
                // Only the normal-tab hint is clickable. The high-tab branch clears this listener,
                // so a click does nothing after switching tabs.
                middleHintLayout.setOnClickListener(new ProxyClickListener(this));
            } else if (!StringUtils.isEmpty(task.high_reward_hint) && isHighRewardTab) {
                middleHintLayout.setVisibility(View.VISIBLE);
                middleHintTv.setText(task.high_reward_hint);
                middleHintButton.setVisibility(View.GONE);
                middleHintLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Feedback appears only when the download button's current text equals the literal label
     * checked here, so call this after the download controller has set that text. States are
     * tested in order: pending, replied, not invalid, and otherwise hidden.
     */
    public void updateFeedback(ScreenshotTaskBean task) {
        if ("打开".equals(downloadBtn.getText().toString())) {
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackHintView.setVisibility(View.GONE);
            feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
            if (task.isPendingStateFeedback()) {
                feedbackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ing);
            } else if (task.isRepliedStateFeedback()) {
                feedbackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ed);
            } else if (!task.isInvalidStateFeedback()) {
                feedbackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_start);
                feedbackHintView.setVisibility(View.VISIBLE);
                // Only the not-yet-started state shows the hint. HideProgressRunnable is posted on
                // the hint view after 5000 ms.
                feedbackHintView.postDelayed(new HideProgressRunnable(this), 5000L);
            } else {
                feedbackLayout.setVisibility(View.GONE);
            }
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An expired task makes the remaining-days row INVISIBLE, keeping its space, and shows
     * expiredView. Otherwise the row reads the fixed prefix, task_time_remain, then the fixed
     * suffix; for example, 3 gives the prefix, "3" and the suffix.
     */
    public void updateTaskRemain(ScreenshotTaskBean task) {
        if (task.expired) {
            taskRemainLayout.setVisibility(View.INVISIBLE);
            expiredView.setVisibility(View.VISIBLE);
        } else {
            taskRemainLayout.setVisibility(View.VISIBLE);
            taskRemainTv.setText(TextBuilder.create("剩余").append(task.task_time_remain).append("天").toString());
        }
    }

    public void setName(String name) {
        nameTv.setText(name);
    }

    /**
     * A "+" is prepended to whatever is given; for example, "1.5" is shown as "+1.5".
     */
    public void setRewardsText(String text) {
        rewardsTv.setText("+" + text);
    }

    public void setOperationText(String operation) {
        if (!StringUtils.isEmpty(operation)) {
            operationTv.setText(Html.fromHtml(operation));
        }
    }

    public void showTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * The confirm button's listener is CloseActivityListener, so this dialog is attached to this
     * activity.
     */
    public void showHtmlDialog(String text) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.subtitleView.setText(Html.fromHtml(text));
        dialog.setConfirmButton("知道了", new CloseActivityListener(this)).show();
    }

    /**
     * The URL goes through ImageLoader.resolveUrl first and is loaded into a square of
     * ImageLoader.iconSize.
     */
    public void loadIcon(String url) {
        ImageLoader.getInstance().load(ImageLoader.resolveUrl(url), iconView, ImageLoader.iconSize, ImageLoader.iconSize, false);
    }

    /**
     * Null or empty lists hide the whole section. Only indexes 0 and 1 are loaded and later URLs
     * are skipped; for example, 3 URLs fill both views and drop the third. With exactly one URL,
     * the second view is made INVISIBLE so it keeps its space.
     */
    public void loadScreenshots(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            screenshotLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < urls.size(); i++) {
                switch (i) {
                    case 0:
                        ImageLoader.getInstance().load(ImageLoader.resolveUrl(urls.get(i)), appShot1View, ImageLoader.defaultWidth, ImageLoader.defaultWidth, false);
                        break;
                    case 1:
                        appShot2View.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().load(ImageLoader.resolveUrl(urls.get(i)), appShot2View, ImageLoader.defaultWidth, ImageLoader.defaultWidth, false);
                        break;
                    default:
                        break;
                }
            }
            if (urls.size() == 1) {
                appShot2View.setVisibility(View.INVISIBLE);
            }
        } else {
            screenshotLayout.setVisibility(View.GONE);
        }
    }

    public void updateAccountInfo(ScreenshotTaskBean task) {
        // task_hint is always rendered as HTML, whatever the sync state.
        taskHintTv.setText(Html.fromHtml(task.task_hint));
        // When synchronized, the detail block is shown and filled through setAccountDetail. An
        // empty detail leaves the block visible with its previous text.
        if (task.cpl_data_synchronized) {
            accountStatusTv.setText("已同步账号信息");
            accountDetailLayout.setVisibility(View.VISIBLE);
            setAccountDetail(task.account_details);
        } else {
            accountDetailLayout.setVisibility(View.GONE);
            accountStatusTv.setText("尚未注册游戏账号");
        }
    }

    /**
     * A null rank list removes both the rank tab button and its spacer. A non-null list, even an
     * empty one, shows them.
     */
    public void updateRankVisibility(ScreenshotTaskBean task) {
        int visibility = task.rank == null ? View.GONE : View.VISIBLE;
        blankLayout3.setVisibility(visibility);
        rankRewardButton.setVisibility(visibility);
    }

    /**
     * Only two cases change the layout. If rank and high lists are both null, the single-tab bar
     * is shown. If rank is set and high is null, the three-tab bar is shown without the high
     * button and its spacer. Other combinations keep whatever visibility the views already have.
     */
    public void updateTabs(ScreenshotTaskBean task) {
        List<ScreenshotTaskCplRankBean> rankList = task.rank;
        List<ScreenshotTaskCplBean> highRewardList = task.high_reward;
        if (rankList == null) {
            if (highRewardList == null) {
                threeTabLayout.setVisibility(View.GONE);
                oneTabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (highRewardList == null) {
                threeTabLayout.setVisibility(View.VISIBLE);
                oneTabLayout.setVisibility(View.GONE);
                highRewardButton.setVisibility(View.GONE);
                blankLayout2.setVisibility(View.GONE);
            }
        }
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * Scrolling back to the top makes each successful load start at the head of the page.
     */
    public void showSuccessView() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        successLayout.smoothScrollTo(0, 0);
    }

    /**
     * Shows a dialog with a cancel button. Its confirm button is handled by
     * ScreenshotReportListener, and the HTML subtitle text is fixed.
     */
    public final void showReinstallDialog(ScreenshotTaskBean task) {
        CommonDialog dialog = new CommonDialog(this);
        String text = "本任务特获一次重新下载特权\\n是否重新安装以获取后续奖励?";
        dialog.subtitleView.setText(Html.fromHtml(text));
        dialog.showCancelButton().setConfirmButton("确定", new ScreenshotReportListener(this)).show();
    }

    public void bindDownload(ScreenshotTaskBean task) {
        // A new DownloadTask is created from the bean on every bind, with the same tag that the
        // button controller below receives.
        downloadTask = DownloadManager2.createTask(task.downloadTaskBean, "screenshot_cpl_task");
        downloadTask.buttonText = "开始赚钱";
        downloadController = new DownloadButtonController(downloadTask, downloadBtn, downloadProgress, "screenshot_cpl_task");
        // The controller becomes the button's click listener, so download clicks go through it
        // rather than through this activity's onClick.
        downloadBtn.setOnClickListener(downloadController);
        // When needRob is true, progress is forced to 100 and the label depends on
        // isTimeoutStatus. These values are written after the controller is attached.
        if (task.needRob()) {
            downloadProgress.setProgress(100);
            downloadBtn.setText(task.isTimeoutStatus() ? "重新开始任务" : "开始赚钱");
        }
        // The install callback is set last, once the controller exists. It carries this bean to
        // TaskLaunchChecker.
        downloadController.installCallback = new TaskLaunchChecker(this, task);
    }


    /**
     * Clears the container first so repeated rank-tab taps do not stack rules. Each rule is
     * numbered from 1 and shows at most its first three rank entries; its "more" button passes the
     * whole rule to RankItemClickListener.
     */
    public void renderRankRules(List<ScreenshotTaskCplRankBean> rankList) {
        rankContainer.removeAllViews();
        if (rankList != null) {
            for (int i = 0; i < rankList.size(); i++) {
                ScreenshotTaskCplRankBean temp = rankList.get(i);
                View itemView = LayoutInflater.from(this).inflate(R.layout.obrevel_cpl_rank_reward_rule_item_lay, rankContainer, false);
                TextView title = itemView.findViewById(R.id.tv_title);
                TextView number = itemView.findViewById(R.id.symbol_number);

                ViewGroup container = itemView.findViewById(R.id.container);
                View moreLayout = itemView.findViewById(R.id.btn_more);
                moreLayout.setOnClickListener(new RankItemClickListener(this, temp));
                // If HTML parsing of the title throws, the raw title string is shown instead.
                try {
                    title.setText(Html.fromHtml(temp.title));
                } catch (Exception e) {
                    title.setText(temp.title);
                }
                number.setText("" + (i + 1));
                if (temp.rankItems != null) {
                    // Stops at three entries even for longer lists. The full list is shown by
                    // showFullRankDialog.
                    for (int j = 0; j < temp.rankItems.size() && j < 3; j++) {
                        ScreenshotTaskCplRankBean.RankItem rank = temp.rankItems.get(j);
                        View rankView = LayoutInflater.from(this)
                                .inflate(R.layout.obrevel_cpl_rank_reward_rank_simple_item, container, false);
                        TextView rankNumber = rankView.findViewById(R.id.tv_rank_number);
                        TextView rankAccount = rankView.findViewById(R.id.tv_rank_account);
                        TextView rewardNumber = rankView.findViewById(R.id.tv_reward);
                        switch (j + 1) {
                            case 1:
                                rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                                break;
                            case 2:
                                rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                                break;
                            case 3:
                                rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                                break;
                            default:
                                rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                                rankNumber.setText("" + (j + 1));
                                break;
                        }
                        rankAccount.setText(Html.fromHtml(rank.account));
                        rewardNumber.setText("额外" + rank.reward);
                        // Only a true is_me reveals the marker. Inflated rows start from the
                        // layout's default visibility.
                        if (rank.is_me) {
                            rankView.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                        }
                        container.addView(rankView);
                    }
                }
                rankContainer.addView(itemView);
            }
        }
    }

    /**
     * A null rule shows a toast instead. Otherwise the dialog is shown first, then given the
     * inflated view, listing every entry with its rank badge, account, achieve time and reward.
     */
    public void showFullRankDialog(ScreenshotTaskCplRankBean rank) {
        if (rank != null) {
            AlertDialog dlg = new AlertDialog.Builder(this).create();
            dlg.show();
            // rankContainer is passed only so the inflater can build layout params. attachToRoot
            // is false, and the view goes into the dialog.
            View rankDetailLayout = LayoutInflater.from(this).inflate(R.layout.obrevel_cpl_full_rank_dialog, rankContainer, false);
            rankDetailLayout.findViewById(R.id.btn_close).setOnClickListener(new DialogDismissListener2(this, dlg));
            TextView headTitle = rankDetailLayout.findViewById(R.id.tv_title);
            ViewGroup container = rankDetailLayout.findViewById(R.id.container);

            headTitle.setText(rank.title2);

            if (rank.rankItems != null) {
                for (int i = 0; i < rank.rankItems.size(); i++) {
                    ScreenshotTaskCplRankBean.RankItem item = rank.rankItems.get(i);
                    View itemView = LayoutInflater.from(this)
                            .inflate(R.layout.obrevel_cpl_rank_reward_rank_detail_item, container, false);
                    TextView rankNumber = itemView.findViewById(R.id.tv_rank_number);
                    TextView rankAccount = itemView.findViewById(R.id.tv_rank_account);
                    TextView rankTime = itemView.findViewById(R.id.tv_achieve_time);
                    TextView rewardNumber = itemView.findViewById(R.id.tv_reward);
                    View tempContainer = itemView.findViewById(R.id.layout_rank_detail_item);
                    switch (i + 1) {
                        case 1:
                            rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                            break;
                        case 2:
                            rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                            break;
                        case 3:
                            rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                            break;
                        default:
                            rankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                            // Entries from the fourth onward get the gray badge with their number
                            // written in as text.
                            rankNumber.setText("" + (i + 1));
                            break;
                    }
                    rankAccount.setText(item.account);
                    rankTime.setText(item.achieve_time);
                    rewardNumber.setText(item.reward);
                    if (item.is_me) {
                        itemView.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                    }
                    // Even indexes use white and odd indexes use yellow, and the last row uses the
                    // bottom variant. For example, with 4 entries the backgrounds are white body,
                    // yellow body, white body, then yellow bottom.
                    tempContainer.setBackgroundResource(i % 2 == 0 ? (i == rank.rankItems.size() - 1 ? R.drawable.game_cpl_ranking_over_bottom_white
                            : R.drawable.game_cpl_ranking_over_con_white) : (i == rank.rankItems.size() - 1 ? R.drawable.game_cpl_ranking_over_bottom_yellow
                            : R.drawable.game_cpl_ranking_over_con_yellow));
                    container.addView(itemView);
                }
            }
            // The content is set after dlg.show(), once the dialog's window exists.
            dlg.setContentView(rankDetailLayout);
        } else {
            AppHelper.showToast("暂无数据", 1);
        }
    }

    /**
     * Reads the id that start() stores. The intent's extra value is returned as is, so callers get
     * whatever the launcher provided.
     */
    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    /**
     * The first call builds the dialog with a transparent window background, makes it
     * non-cancelable, shows it and then sets its view. Later calls only show it again if it is
     * hidden.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            View dialogView = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.setContentView(dialogView);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * A null bean is ignored. Otherwise the bean's reward goes into a dialog built by
     * AdDialogFactory with fixed texts.
     */
    public void showRewardDialog(CplRewardBean bean) {
        if (bean != null) {
            AdDialogFactory.showAdDialog(this, true, R.mipmap.public_pop_top_money_icon, "恭喜获得高额奖励",
                    bean.reward, "试玩更多档获得更多奖励哦", null, true,
                    false, null, "继续赚钱", null, true, null, null);
        }
    }


    /**
     * Only hides the dialog. The instance stays in loadingDialog so showLoadingDialog can reuse
     * it.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Static accessors let helper classes holding an activity reference reach the dialog or open
     * the reinstall dialog.
     */
    public static AlertDialog getLoadingDialog(CPLTaskDetailsActivity temp) {
        return temp.loadingDialog;
    }

    public static void launchReinstallDialog(CPLTaskDetailsActivity activity, ScreenshotTaskBean task) {
        activity.showReinstallDialog(task);
    }

    /**
     * Each resume re-requests task status and registers in both DownloadManager2 maps. The key is
     * getLocalClassName, so every instance of this activity writes the same key.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.startTask(this.getTaskIdExtra());
        DownloadManager2.getInstance().callbacks.put(this.getLocalClassName(), this);
        DownloadManager2.getInstance().detailActivityMap.put(this.getLocalClassName(), this);
        String oaid = ((AppConfig) AppHelper.instance).getOaid();
        // Applies only on API 29 (Q) and above. The dialog appears when the AppConfig OAID is
        // empty, contains the run of twelve zeros, or equals "0".
        boolean isOaid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (TextUtils.isEmpty(oaid) || oaid.contains("000000000000") || oaid.equals("0"));
        if (isOaid) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            View oaidDialog = View.inflate(this, R.layout.obrevel_oaid_invalid_dialog, null);
            TextView subtitleTv = oaidDialog.findViewById(R.id.tv_subtitle);
            SpannableString spannableString = new SpannableString("请先关闭您的广告限制设置，否则无法获得奖励。关闭方法：打开设置-隐私-广告，关闭“限制广告跟踪”，" + "再关闭APP重新进入本页面即可。");
            // Colours the text from character offset 49 to the end. Changing the message text
            // moves which characters fall inside the span.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), 49, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            subtitleTv.setText(spannableString);
            // The dialog cannot be cancelled or dismissed by an outside touch, so this button's
            // DialogDismissListener is the only way to close it.
            oaidDialog.findViewById(R.id.btn_commit).setOnClickListener(new DialogDismissListener(dialog, this));
            oaidDialog.findViewById(R.id.tv_title).setOnLongClickListener(new ToastLongClickListener());
            dialog.setContentView(oaidDialog);
        }
    }

    /**
     * Removes both entries by the same class-name key used in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager2.getInstance().callbacks.remove(this.getLocalClassName());
        DownloadManager2.getInstance().detailActivityMap.remove(this.getLocalClassName());
    }

    /**
     * Only the id extra is set. Screens opened this way keep the layout's header text because no
     * title extra is passed.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, CPLTaskDetailsActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    /**
     * Holds views for one rank row. Its rootView field is the layout_root child, not the view
     * passed to the constructor; that passed view gets this holder as its tag.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public TextView serialNumberTv;
        public TextView rankTitleTv;
        public TextView rankSubTitleTv;
        public TextView rankRewardTv;

        public TaskViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView.findViewById(R.id.layout_root);
            serialNumberTv = rootView.findViewById(R.id.tv_serial_number);
            rankTitleTv = rootView.findViewById(R.id.tv_title);
            rankSubTitleTv = rootView.findViewById(R.id.tv_sub_title);
            rankRewardTv = rootView.findViewById(R.id.tv_reward);
            rootView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }


}
