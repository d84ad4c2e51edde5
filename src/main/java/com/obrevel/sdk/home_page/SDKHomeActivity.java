/*
 * Runs the SDK home screen, which shows answer tasks and CPL tasks under two tabs, a loading,
 * network-error or success state, a float entry and a slide entry, and a novice reward dialog. The
 * static createIntent stores the OAID and user id on the shared AppConfig and user info before the
 * activity is launched. onCreate binds every view, creates the HomePresenter and starts the
 * permission request. Display methods such as updateTabs, showCplTaskList, showMyTasks and
 * dispatchEntry are public and are called from outside this class. onResume asks the presenter to
 * refresh whenever needReload is set.
 */
package com.obrevel.sdk.home_page;

import app.base.ActivityCallback;
import app.base.BaseActivity2;
import app.util.StringUtils;
import app.core.AppConfig;
import app.core.AppHelper;
import app.core.task.CplTaskListAdapter;
import app.home.guide.AnswerGuideRunnable;
import app.home.guide.CplTaskClickListener;
import app.home.guide.CustomerServiceClickListener;
import app.home.guide.CylaTiaGuideRunnable;
import app.home.guide.Everyday88GuideRunnable;
import app.home.guide.HomeEntryClickListener;
import app.home.guide.HomeEntryLaunchListener;
import app.home.guide.HomePresenter;
import app.home.guide.HomeRepository;
import app.home.guide.HomeScrollListener;
import app.home.guide.NewUserGuideRunnable;
import app.home.guide.NoviceDialogDismissListener;
import app.home.guide.PermissionRequestCallback;
import app.home.guide.RandomTaskClickListener;
import app.home.guide.RandomTaskRefreshListener;
import app.home.guide.RewardButtonListener;
import app.home.guide.SizeTagHandler;
import app.home.guide.SlideInAnimatorListener;
import app.mytask.ui.TaskListAdapter;
import app.imageload.ImageLoader;
import app.permission.PermissionHelper;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.gif.GifView2;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.user.UserInfo;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

public class SDKHomeActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback{
    public View loadingView;
    public View netErrorView;
    public View successView;
    public View failButton;
    public HomePresenter homeController;
    public ListView listView;
    /**
     * Backs listView, and syncCategorySelection reads its tasks by index, so it must be filled
     * before the category selection is synced.
     */
    public CplTaskListAdapter cplTaskAdapter = new CplTaskListAdapter();
    public TaskListAdapter answerTaskAdapter = new TaskListAdapter();
    /**
     * Passed to the presenter's refresh on the first reload in onResume and then cleared, so later
     * reloads pass false.
     */
    public boolean firstResume = true;
    public RecyclerView recyclerView;
    /**
     * Taken from the "toMyTask" extra in onCreate and cleared by openMyTaskIfRequested, so the
     * task page opens at most once per activity.
     */
    public boolean openMyTask;
    public ViewGroup categoryContainer;
    /**
     * onResume refreshes only while this is true; this class never sets it.
     */
    public boolean needReload;
    public View emptyView;
    public View cplLayout;
    public View myTaskButton;
    public RecyclerView myTaskRecycler;
    public app.core.adapter.TaskListAdapter myTaskAdapter = new app.core.adapter.TaskListAdapter();
    public PartTransparentLayout partTransparentLayout;
    public View answerTaskButton;
    public View cplTaskButton;
    public int selectedTab = 0;
    public int lastTab = 0;
    public GifView2 floatView;
    public View slideView;
    public float scrollProgress;
    public View headRightButton;
    public PermissionHelper permissionHelper;
    public View tabsLayout;

    /**
     * Returns null instead of an intent when AppHelper.instance is not an AppConfig, or is null,
     * because the cast or field write then throws and the catch logs and bails out. Callers must
     * check for null before starting the activity. Passing toMyTask as true reaches onCreate as
     * openMyTask.
     */
    public static Intent createIntent(Context context, String user_id, String oaid, boolean toMyTask) {
        try {
            // Store the OAID on the SDK config; fails if init was never called
            AppConfig config = (AppConfig) AppHelper.instance;
            config.oaid = oaid;
            // Persists the OAID under "obrevel_sdk_oaid" in the application's default preferences;
            // apply writes it asynchronously.
            PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).edit()
                    .putString("obrevel_sdk_oaid", config.oaid).apply();
        } catch (Exception e) {
            AppHelper.log("初始化异常 请确认是否调用init方法");
            return null;
        }
        // A UserInfo carrying only the user id is handed to initUserInfo before the intent is
        // built.
        UserInfo user = new UserInfo();
        user.setUser_id(user_id);
        UserInfo.initUserInfo(user);
        Intent intent = new Intent(context, SDKHomeActivity.class);
        intent.putExtra("toMyTask", toMyTask);
        AppHelper.log(new StringBuilder("appId:")
                .append(((AppConfig) AppHelper.instance).getAppId())
                .append(" userId:")
                .append(user_id)
                .append(" oaid:")
                .append(oaid)
                .toString());
        return intent;
    }

    public static void initCustomerService(View customerService) {
        // Falls back to an empty string when no home bean has been cached, so the customer service
        // view is hidden both before the first load and when the field is empty.
        String customer_service = HomeRepository.cachedHomeBean != null ? HomeRepository.cachedHomeBean.customer_service : "";
        if (StringUtils.isEmpty(customer_service)) {
            customerService.setVisibility(View.GONE);
        }
        else {
            customerService.setVisibility(View.VISIBLE);
            customerService.setOnClickListener(new CustomerServiceClickListener());
        }
    }

    public void showCplTaskList(SdkHomeModelBean bean) {
        // A null or empty CPL list leaves the existing category buttons and adapter contents
        // untouched.
        if (bean.cpl_task_list == null || bean.cpl_task_list.isEmpty()) {
            return;
        }
        // Buttons are rebuilt and the adapter refilled before syncCategorySelection, because that
        // method matches the adapter's first visible task against these buttons.
        buildCategoryButtons(bean.getCategory());
        cplTaskAdapter.tasks = bean.cpl_task_list;
        cplTaskAdapter.notifyDataSetChanged();
        syncCategorySelection();
    }

    public void showMyTasks(ArrayList<TaskBean> tasks) {
        // An empty or null list hides the horizontal strip instead of clearing the adapter, so
        // stale tasks stay in the adapter while hidden.
        if (tasks == null || tasks.isEmpty()) {
            myTaskRecycler.setVisibility(View.GONE);
        }
        else {
            myTaskRecycler.setVisibility(View.VISIBLE);
            myTaskAdapter.tasks = tasks;
            myTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_sdk_home);
        StringUtils.setStatusBarColor(this, R.color.pale_white);
        StringUtils.setLightStatusBar(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        // Defaults to false when the caller built the intent without the extra.
        openMyTask = getIntent().getBooleanExtra("toMyTask", false);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        partTransparentLayout = findViewById(R.id.layout_part_transparent);
        TextView tvTitle = findViewById(R.id.tv_title);

        emptyView = findViewById(R.id.empty_view);
        cplLayout = findViewById(R.id.layout_cpl);
        myTaskButton = findViewById(R.id.btn_my_task);
        myTaskButton.setOnClickListener(this);
        findViewById(R.id.layout_search).setOnClickListener(this);

        categoryContainer = findViewById(R.id.container_category);
        listView = findViewById(R.id.lv);

        listView.setAdapter(cplTaskAdapter);

        headRightButton = findViewById(R.id.btn_head_layout_right);

        floatView = findViewById(R.id.float_view);
        slideView = findViewById(R.id.slide_view);

        myTaskRecycler = findViewById(R.id.rv_my_task);
        // The strip scrolls horizontally and is not reversed.
        myTaskRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myTaskRecycler.setAdapter(myTaskAdapter);

        tabsLayout = findViewById(R.id.layout_tabs);
        answerTaskButton = findViewById(R.id.btn_answer_task);
        cplTaskButton = findViewById(R.id.btn_cpl_task);
        answerTaskButton.setOnClickListener(this);
        cplTaskButton.setOnClickListener(this);
        // The answer tab starts selected, so updateTabs shows the answer layout when both kinds of
        // task exist until the user picks the CPL tab.
        answerTaskButton.setSelected(true);

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(answerTaskAdapter);

        // The adapter receives the empty view so it can toggle it itself when its task list is
        // empty.
        answerTaskAdapter.emptyView = emptyView;

        // The presenter and permission helper are created only after every view lookup, so
        // callbacks from them find the fields already set.
        homeController = new HomePresenter(this);
        permissionHelper = new PermissionHelper(this, new PermissionRequestCallback(this));
        // Results of this request come back through onRequestPermissionsResult, which lets the
        // helper consume them first.
        permissionHelper.requestPermissions();
    }

    /**
     * Each open method below posts its guide runnable on the main handler with a 500 ms delay, so
     * the guide starts after the current frame work rather than inside it.
     */
    public void openCylaTia() {
        ((AppConfig)AppHelper.instance).getMainHandler().postDelayed(new CylaTiaGuideRunnable(this), 500);
    }

    public void openEveryday88() {
        ((AppConfig)AppHelper.instance).getMainHandler().postDelayed(new Everyday88GuideRunnable(this), 500);
    }

    public void openAnswerGuide() {
        ((AppConfig)AppHelper.instance).getMainHandler().postDelayed(new NewUserGuideRunnable(this), 500);
    }

    public void openFloatFallback() {
        ((AppConfig)AppHelper.instance).getMainHandler().postDelayed(new AnswerGuideRunnable(this), 500);
    }

    public void showFloatEntry(HomeEntryBean bean) {
        // A null entry hides the float view, and any earlier click listener stays attached to the
        // hidden view.
        if (bean == null) {
            floatView.setVisibility(View.GONE);
            return;
        }
        floatView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(bean.url, floatView);
        floatView.setOnClickListener(new HomeEntryLaunchListener(this, bean));
    }

    public void buildCategoryButtons(List<CplTaskBean> tasks) {
        // Removing old children first keeps repeated calls from stacking duplicate buttons. Each
        // button gets its own listener holding its bean and itself.
        categoryContainer.removeAllViews();
        CplTaskCategoryButton button;
        for (CplTaskBean bean : tasks) {
            button = new CplTaskCategoryButton(this, bean);
            button.setOnClickListener(new CplTaskClickListener(this, bean, button));
            categoryContainer.addView(button);
        }
        // The scroll listener is set again on every rebuild; ListView holds one, so this replaces
        // the previous one.
        listView.setOnScrollListener(new HomeScrollListener(this));
    }

    /**
     * The answer adapter is always refilled, even when the CPL layout ends up shown. With both
     * kinds of task, the tabs show and the CPL tab stays only if it is already selected. With only
     * CPL tasks, the tabs hide and CPL shows. With only answer tasks or neither, the tabs hide and
     * answers show.
     */
    public void updateTabs(SdkHomeModelBean bean) {
        answerTaskAdapter.setTasks(bean.task_list);

        if (bean.haveCplTask() && bean.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (cplTaskButton.isSelected()) {
                showCplLayout();
                return;
            }
        }
        else {
            tabsLayout.setVisibility(View.GONE);
            if (bean.haveCplTask()) {
                showCplLayout();
                return;
            }
        }
        showAnswerLayout();
    }

    public void showSlideEntry(HomeEntryBean bean) {
        // A null entry only hides the view, and no animation runs.
        if (bean == null) {
            slideView.setVisibility(View.GONE);
        }
        else {
            slideView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(bean.url, slideView);
            slideView.setOnClickListener(new HomeEntryClickListener(this, bean));

            // Animates a fraction from 0 to 1 over 500 ms. The listener is given the animator so
            // it can read the current value while sliding the view in.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new SlideInAnimatorListener(this, animator));
            animator.setDuration(500);
            animator.start();
        }
    }

    // Opens the novice slide entry first if it was never shown, otherwise the float entry's guide
    public void dispatchEntry(SdkHomeModelBean bean) {
        // When a slide entry exists but the dialog was already shown and floatEntry is null,
        // control reaches openFloatFallback. A float entry that is neither type opens nothing.
        if (bean.slideEntry != null && shouldShowNoviceDialog()) {
            slideView.performClick();
        }
        else if (bean.floatEntry != null) {
            if (bean.floatEntry.isCylaTiaType())
                openCylaTia();
            else if (bean.floatEntry.isEveryday88Type())
                openEveryday88();
        }
        else {
            openFloatFallback();
        }
    }


    public void showNoviceRewardDialog(HomeEntryBean slideEntry) {
        // The dialog is shown before its content is set; the inflated layout replaces the default
        // content once setContentView runs at the end.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setOnDismissListener(new NoviceDialogDismissListener(this));
        View windowContent = View.inflate(this, R.layout.obrevel_novice_reward_dialog, null);

        View completeSymbol = windowContent.findViewById(R.id.symbol_complete);
        View confirmButton = windowContent.findViewById(R.id.btn_confirm);
        View exchangeButton = windowContent.findViewById(R.id.btn_exchange);

        TextView tvAppSubTitle = windowContent.findViewById(R.id.tv_app_subtitle);
        TextView tvAppTitle = windowContent.findViewById(R.id.tv_app_title);
        TextView tvSubTitle = windowContent.findViewById(R.id.tv_subtitle);
        TextView tvTitle = windowContent.findViewById(R.id.tv_title);
        View ivAppLogo = windowContent.findViewById(R.id.iv_app_logo);

        // Must run before randomTaskBean is read below, which supplies the logo, name and
        // subtitle.
        slideEntry.initRandomTaskBean();

        // An empty task_id gives a confirm button that starts a random task. Otherwise the
        // complete symbol shows, and the reward listener receives the dialog.
        if (StringUtils.isEmpty(slideEntry.task_id)) {
            completeSymbol.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.mipmap.pop_newpeople_btn);
            confirmButton.setOnClickListener(new RandomTaskClickListener(this, slideEntry));
        }
        else {
            completeSymbol.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.mipmap.guide_newpeople_btn_receive);
            confirmButton.setOnClickListener(new RewardButtonListener(this, slideEntry, dialog));
        }

        // The exchange listener gets the logo and text views so it can refill them with another
        // random task in place.
        exchangeButton.setOnClickListener(new RandomTaskRefreshListener(this, slideEntry, ivAppLogo, tvAppTitle, tvAppSubTitle));

        // The title is parsed as HTML, with SizeTagHandler handling tags that Html does not know.
        tvTitle.setText(Html.fromHtml(slideEntry.title,  null, new SizeTagHandler(this)));
        tvSubTitle.setText(slideEntry.subTitle);

        ImageLoader.getInstance().load(slideEntry.randomTaskBean.app_logo, ivAppLogo);
        tvAppTitle.setText(slideEntry.randomTaskBean.app_name);
        tvAppSubTitle.setText(slideEntry.randomTaskBean.subtitle);

        dialog.setContentView(windowContent);
    }

    public void openMyTaskIfRequested() {
        if (openMyTask) {
            // The click goes through onClick, which starts MyTaskActivity; the flag is then
            // cleared so a later call does nothing.
            myTaskButton.performClick();
            openMyTask = false;
        }
    }

    public void clearCategorySelection() {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            // The cast relies on buildCategoryButtons being the only code adding children to this
            // container.
            CplTaskCategoryButton button = (CplTaskCategoryButton) categoryContainer.getChildAt(i);
            button.setSelected(false);
        }
    }


    // Highlights the category button matching the first visible CPL task
    public void syncCategorySelection() {
        // Maps list position to task index with an offset of one, clamped at zero. Position 0
        // gives -1 and becomes index 0; position 3 gives index 2.
        int firstVisibleIndex = listView.getFirstVisiblePosition() - 1;
        if (firstVisibleIndex < 0) {
            firstVisibleIndex = 0;
        }
        CplTaskBean cplTaskBean = cplTaskAdapter.getTask(firstVisibleIndex);
        // A task without a category leaves the current highlight unchanged.
        if (StringUtils.isEmpty(cplTaskBean.category))
            return;
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            CplTaskCategoryButton button = (CplTaskCategoryButton) categoryContainer.getChildAt(i);
            // Every button whose category equals the task's is selected, and all others are
            // cleared, so exactly the matching buttons end up highlighted.
            if (button.bean.category.equals(cplTaskBean.category)) {
                button.setSelected(true);
            }
            else {
                button.setSelected(false);
            }
        }
    }

    /**
     * Static access to shouldShowNoviceDialog for callers holding the activity.
     */
    public static boolean isNoviceDialogNeeded(SDKHomeActivity context) {
        return context.shouldShowNoviceDialog();
    }

    public final boolean shouldShowNoviceDialog() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so this returns true until something stores true under the key; this
        // class only reads it.
        return !sharedPreferences.getBoolean("obrevel_sdk_novice_dialog_showed", false);
    }

    public void showAnswerLayout() {
        recyclerView.setVisibility(View.VISIBLE);
        cplLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the part-transparent overlay and only leaves the screen when the
        // overlay is not visible.
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        }
        else if (id == R.id.fail_btn) {
            // Retry after a network error passes true to the presenter, like the first resume.
            homeController.refresh(true);
        }
        else if (id == R.id.layout_search) {
            // Search receives every task and the recommend list from the bean cached by
            // HomeRepository.
            SearchCPLActivity.start(this,
                    HomeRepository.cachedHomeBean.getAllTask(),
                    HomeRepository.cachedHomeBean.recommend_list);
        }
        else if (id == R.id.btn_my_task) {
            MyTaskActivity.start(this);
        }
        else if (id == R.id.btn_answer_task) {
            // Tapping the already selected tab does nothing. Otherwise the layout is switched and
            // both tabs' selected states are flipped together, keeping exactly one selected.
            if (answerTaskButton.isSelected())
                return;
            showAnswerLayout();
            answerTaskButton.setSelected(true);
            cplTaskButton.setSelected(false);
        }
        else if (id == R.id.btn_cpl_task) {
            if (cplTaskButton.isSelected())
                return;
            showCplLayout();
            cplTaskButton.setSelected(true);
            answerTaskButton.setSelected(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper returns true when it handled the request, and the superclass only sees
        // results it did not handle.
        if (permissionHelper.onPermissionResult(requestCode, permissions, grantResults))
            return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            homeController.refresh(firstResume);
            firstResume = false;
        }
    }

    public void showCplLayout() {
        recyclerView.setVisibility(View.GONE);
        cplLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the three state methods makes exactly one of the loading, error and success views
     * visible and hides the other two.
     */
    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
    }

}
