/*
 * Shows one question task: a header with icon, name, reward and day label, a download button tied
 * to a download task, and the current question as either tappable answer options or a fill-in
 * image with a text field and a countdown submit button. setItem binds a TaskManageTaskItem,
 * registers this view as that item's callback and as the download manager's listener under the
 * item id, and renders the question at the item's currentQuestion; unbindTaskItem removes both
 * registrations. Fetch results come back as a Bundle to handleResult, which picks a dialog, a
 * toast, or starts the task countdown and taps the download button. Dialogs, guide steps and
 * delayed work go through the host activity and the app's main handler. The static invoke methods
 * let listener classes in this package call the view's methods.
 */
package app.question.task.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.AnswerBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.QuestionBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.download.TaskManageTaskItem;
import com.obrevel.sdk.question_task.QuestionProgressBarView;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.util.TextBuilder;
import app.core.AppConfig;
import app.core.AppHelper;
import app.dialog.AdDialogFactory;
import app.dialog.CommonDialog;
import app.dialog.CountdownCallback;
import app.download.DownloadButtonController;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.imageload.ImageLoader;
import app.core.install.InstallCounter;
import app.util.ScreenUtils;
import app.util.StringUtils;

/**
 * Acts as its own click listener for the rewards-detail button, as the countdown callback of the
 * bound item, and as the download-state listener registered under the item id.
 */
public class QuestionTaskItemView extends FrameLayout implements View.OnClickListener, CountdownCallback, DownloadManager2.DownloadStateListener {
    public ImageView iconView;
    public TextView titleView;
    public TextView rewardView;
    public TextView totalRewardView;
    public TextView nameView;
    public CountDownTextView remainTimeView;
    public View titleLayout;
    public View rewardTotalIcon;

    public PartTransparentLayout guideLayout;
    public boolean hasShownGuide;

    //下载按钮
    public TextView downloadButton;
    /**
     * Created together with downloadTask on each setDownBtn call and set as the download button's
     * click listener.
     */
    public DownloadButtonController downloadListener;
    /**
     * Replaced on each setDownBtn call; showInstallGuideDialog dereferences it, so setDownBtn must
     * have run first.
     */
    public DownloadTask downloadTask;
    public ProgressBar downloadProgress;

    public QuestionProgressBarView progressBar;
    public ViewGroup container;
    public View placeholderOne;
    public View placeholderTwo;

    /**
     * rightAnswerView, answerInput and submitButton are assigned only by showFillingQuestion and
     * stay null until the first fill-in question is shown.
     */
    public TextView rightAnswerView;
    public EditText answerInput;
    public CountDownTextView submitButton;

    public TextView dayLabel;
    public View highlightLayout;
    /**
     * refreshRightAnswer returns without doing anything while this is null.
     */
    public QuestionTaskDetailActivity detailActivity;
    public ImageView noRemainIcon;

    /**
     * Created once on the first showLoading and reused after that.
     */
    public AlertDialog loadingDialog = null;

    public TaskManageTaskItem taskItem;
    /**
     * Supplies the activity that every dialog uses and that onFinish closes.
     */
    public TaskSubmitter host;

    /**
     * showQuestion replaces this with a new list holding a single group; it stays null until the
     * first choice question.
     */
    public List<AnswerGroup> answerGroups;

    public View rootView;

    /**
     * Shows the remaining seconds as formatted countdown text in orange.
     */
    @Override
    public void onTick(int seconds) {
        String count = StringUtils.formatCountdown(seconds);
        remainTimeView.setTextColor(Color.parseColor("#f9a61a"));
        remainTimeView.setText("剩余时间:" + count);
    }

    /**
     * When the countdown reported to this callback ends, the whole host activity is finished, not
     * just this view.
     */
    @Override
    public void onFinish() {
        host.activity.finish();
    }

    /**
     * The message is parsed as HTML, so tags in msg render as styling; the confirm listener is
     * given both this view and the dialog.
     */
    public final void showKnownDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(getContext());

        TextView textView = dialog.subtitleView;
        textView.setText(Html.fromHtml(msg));

        dialog.setConfirmButton("知道了", new DismissAndFinishListener2(this, dialog)).show();
    }

    public Activity getActivity() {
        return host.activity;
    }

    public TaskManageTaskItem getTaskItem() {
        return taskItem;
    }

    /**
     * Builds the hint as time + fixed text + name+"APP" + fixed text and colours each part by
     * character offsets. Example: time "10s" (3 chars) and name "Abc": grey 0–3, grey 3–8 (the
     * fixed part is 5 chars), orange-red 8–14 for "AbcAPP", grey from 14 to the end.
     */
    public final void showWrongAnswerDialog(String name, String time, String cntLabel) {
        Context context = ((AppConfig) AppHelper.instance).application;
        // Inflated with the application context, while the dialog itself is built on the host
        // activity.
        View root = View.inflate(context, R.layout.obrevel_question_wrong_answer_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        TextView hintTextView = (TextView) root.findViewById(R.id.hint_text);
        String app_name = name + "APP";
        int len_app = app_name.length();


        SpannableString spannableString = new SpannableString(time + "，答案就在" + app_name + "里，要认真体验哦！");

        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#888888"));
        spannableString.setSpan(span1, 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#888888"));
        spannableString.setSpan(span2, time.length(), (time + "，答案就在").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the app name is highlighted
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#fc6e51"));
        spannableString.setSpan(span3, (time + "，答案就在").length(), (time + "，答案就在").length() + len_app, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#888888"));
        spannableString.setSpan(span4, (time + "，答案就在").length() + len_app, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hintTextView.setText(spannableString);

        TextView chanceTimesTV = (TextView) root.findViewById(R.id.chance_times_tv);

        chanceTimesTV.setText("（你还剩" + cntLabel + "次答题机会！）");

        TextView okBtn = (TextView) root.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new InstallAppClickListener(this, dialog));

        View cacel = root.findViewById(R.id.exit);
        cacel.setOnClickListener(new CancelClickListener(this, dialog));

        // setContentView comes after show because AlertDialog installs its own default content
        // when it is first shown, which would replace a view set earlier.
        dialog.show();
        dialog.setContentView(root);

        dialog.setCancelable(false);
    }


    public final void showConfirmDialog(String msg) {
        final CommonDialog dialog = new CommonDialog(getActivity());

        TextView textView = dialog.subtitleView;
        textView.setText(Html.fromHtml(msg));

        dialog.setConfirmButton("确定", new DismissAndFinishListener(this, dialog)).show();
    }

    /**
     * homeEntryJsonString is parsed with Gson only when it is non-empty; otherwise a null bean
     * goes to the ad dialog. The dismiss listener receives this view so it can act on it once the
     * dialog closes.
     */
    public final void showRewardDialog(String IMG, String tips, List<Stage> stages, boolean longtask, boolean isTomorrow, String homeEntryJsonString) {
        int AwardImgIcon = R.mipmap.public_pop_top_money_icon;

        HomeEntryBean homeEntryBean = null;
        if (!StringUtils.isEmpty(homeEntryJsonString)) {
            Gson gson = new Gson();
            homeEntryBean = gson.fromJson(homeEntryJsonString, HomeEntryBean.class);
        }

        AdDialogFactory.showAdDialog(getActivity(), true, AwardImgIcon, IMG, tips, "不要卸载,明天还可获取奖励哦~~", stages, true, false, homeEntryBean,
                "继续赚钱", new NoOpClickListener(this), false, null, null).setOnDismissListener(new FinishOnDismissListener(this));
    }

    /**
     * The layout is inflated straight into this FrameLayout, so every widget field is set before
     * the constructor returns.
     */
    public QuestionTaskItemView(TaskSubmitter host) {
        super(host.activity);
        this.host = host;
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        createView(inflater, this);
    }

    // static entry points used by the listener classes of this package
    public static void invokeRefreshRightAnswer(QuestionTaskItemView view) {
        view.refreshRightAnswer();
    }

    public static void invokeShowQuestionProgress(QuestionTaskItemView view, int total, int current) {
        view.showQuestionProgress(total, current);
    }

    public static void invokeShowFillingQuestion(QuestionTaskItemView view, FillingQuestionBean filling) {
        view.showFillingQuestion(filling);
    }

    public static void invokeShowQuestion(QuestionTaskItemView view, QuestionBean question) {
        view.showQuestion(question);
    }

    public static void invokeShowKnownDialog(QuestionTaskItemView view, String msg) {
        view.showKnownDialog(msg);
    }

    public static void invokeShowWrongAnswerDialog(QuestionTaskItemView view, String name, String time, String cntLabel) {
        view.showWrongAnswerDialog(name, time, cntLabel);
    }

    public static void invokeShowRewardDialog(QuestionTaskItemView view, String IMG, String tips, List stages, boolean longtask, boolean isTomorrow, String homeEntryJsonString) {
        view.showRewardDialog(IMG, tips, stages, longtask, isTomorrow, homeEntryJsonString);
    }

    public static void invokeResetAnswers(QuestionTaskItemView view) {
        view.resetAnswers();
    }

    /**
     * With attachToRoot true, inflate returns the container passed in, so rootView is this view
     * and findViewById searches the whole inflated tree.
     */
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.obrevel_question_task_item_fragment, container, true);

        View root = rootView;
        iconView = root.findViewById(R.id.iv_icon);
        highlightLayout = root.findViewById(R.id.layout_high_light);
        noRemainIcon = root.findViewById(R.id.iv_icon_task_no_remain);
        titleView = root.findViewById(R.id.tv_title);
        rewardView = root.findViewById(R.id.tv_reward);
        totalRewardView = root.findViewById(R.id.tv_reward_total);
        nameView = root.findViewById(R.id.tv_name);
        remainTimeView = root.findViewById(R.id.tv_remain_time);
        titleLayout = root.findViewById(R.id.layout_title);
        rewardTotalIcon = root.findViewById(R.id.iv_reward_total);

        root.findViewById(R.id.download_layout);
        downloadButton = (TextView) root.findViewById(R.id.download_btn);
        downloadProgress = (ProgressBar) root.findViewById(R.id.download_progress);
        progressBar = (QuestionProgressBarView) root.findViewById(R.id.question_progress_bar);
        this.container = (ViewGroup) root.findViewById(R.id.container);
        placeholderOne = root.findViewById(R.id.view_placeholder1);
        placeholderTwo = root.findViewById(R.id.view_placeholder2);
        dayLabel = (TextView) root.findViewById(R.id.symbol_day);


        guideLayout = (PartTransparentLayout) root.findViewById(R.id.layout_part_transparent);

        root.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);

        // A global-layout listener runs after every layout pass; KeyboardVisibilityListener gets
        // this view to react to those passes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));


        return root;
    }

    public AlertDialog installGuideDialog;

    /**
     * Safe to call when no dialog exists; it always clears the field afterward.
     */
    public void dismissInstallGuideDialog() {
        if (installGuideDialog != null)
            installGuideDialog.dismiss();
        installGuideDialog = null;
    }

    /**
     * Runs only while InstallCounter.installedNumber is 0, and at most once per calendar day.
     * Today's date in yyyy-MM-dd format is compared with the stored preference; if they match it
     * returns, otherwise today is written first and then the dialog is shown.
     */
    public void showInstallGuideDialog() {
        if (InstallCounter.installedNumber == 0) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application);
            String showDate = preferences.getString("install_guide_dialog_show", null);
            long currTime = System.currentTimeMillis();
            String nowDate = null;
            try {
                nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nowDate.equals(showDate)) {
                return;
            } else {
                PreferenceManager.getDefaultSharedPreferences(((AppConfig) AppHelper.instance).application).edit().putString("install_guide_dialog_show", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))).apply();
            }
            dismissInstallGuideDialog();
            installGuideDialog = new AlertDialog.Builder(getActivity()).create();
            // Sharing the dialog with the download task lets that task reach it; unbindTaskItem
            // clears this reference.
            downloadTask.installDialog = installGuideDialog;
            installGuideDialog.setCancelable(false);
            installGuideDialog.setCanceledOnTouchOutside(false);
            installGuideDialog.show();
            installGuideDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_install_guide_dialog, container, false));
            CountDownTextView confirmButton = (CountDownTextView) installGuideDialog.findViewById(R.id.btn_confirm);
            // The confirm button counts down 5 steps of 1000 ms; CountDownCallback gets the button
            // so it can update it.
            confirmButton.startCountDown(5L, 1000L, new CountDownCallback(this, confirmButton));


        }
    }

    /**
     * Holds the answer rows of one question, the row currently picked, and the container where
     * right-answer bubbles are drawn.
     */
    class AnswerGroup {
        public ViewGroup rightAnswerContainer;
        public AnswerHolder selected = null;
        public List<AnswerHolder> holders = new ArrayList<>();

        /**
         * Each answer whose bean reports a right answer gets a one-line, 28dp-high green bubble
         * whose top margin depends on its row index: index 0 gives (0+1)*45-10 = 35dp, index 2
         * gives 125dp.
         */
        public void showRightAnswers() {
            for (AnswerHolder holder : holders) {
                if (holder.answer.haveRightAnswer()) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(holder.answer.rightAnswer);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(ScreenUtils.getInstance().dpToPx(12.0F), 0, ScreenUtils.getInstance().dpToPx(12.0F), 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                    textView.setTextColor(Color.parseColor("#ffffffff"));
                    textView.setBackgroundResource(R.drawable.answer_tips_bubble_left_green);
                    textView.setMaxLines(1);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getInstance().dpToPx(28.0F));
                    lp.setMargins(0, ScreenUtils.getInstance().dpToPx((holder.index + 1) * 45 - 10), 0, 0);
                    holder.group.rightAnswerContainer.removeAllViews();
                    holder.group.rightAnswerContainer.addView(textView, lp);
                }
            }
        }

        public AnswerGroup() {
        }
    }

    /**
     * Ties one inflated answer row to its bean, its position, the question id and its group; it is
     * stored as the row's tag.
     */
    class AnswerHolder {
        public QuestionTaskItemView taskView = QuestionTaskItemView.this;
        public TextView noView, answerView;
        public View answerLayout;
        public AnswerGroup group;
        public AnswerBean answer;
        public int index;
        public int qid;
        public boolean selected = false;

        public AnswerHolder() {
        }

        /**
         * Padding is read before and restored after setBackgroundResource, because setting a
         * background drawable can replace the view's padding with the drawable's own.
         */
        public void reset() {
            selected = false;
            int left = answerLayout.getPaddingLeft();
            int top = answerLayout.getPaddingTop();
            int right = answerLayout.getPaddingRight();
            int bottom = answerLayout.getPaddingBottom();
            answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_normal);
            answerLayout.setPadding(left, top, right, bottom);
            noView.setBackgroundResource(R.mipmap.draw_answer_list_no_normal);
            answerView.setTextColor(getResources().getColor(R.color.question_answer_color));
            noView.setTextColor(getResources().getColor(R.color.question_option_color));
        }
    }

    /**
     * Hands the result, question id and answer to a ReportSubmitTask on the app executor, so the
     * calling thread does not wait for it; AppHelper is initialised with the activity first.
     */
    public static void runTask(QuestionTaskItemView view, int result, int qid, String answer) {
        AppHelper.init(view.getActivity());
        AppConfig apis = (AppConfig) AppHelper.instance;
        apis.getExecutor().execute(new ReportSubmitTask(view, answer, result, qid));
    }

    /**
     * Works only while the item is doing. Fill-in tasks show or hide rightAnswerView for the
     * current filling question; choice tasks ask every group to draw its bubbles. The catch makes
     * the choice branch a no-op while answerGroups is still null.
     */
    public final void refreshRightAnswer() {
        if (detailActivity == null)
            return;

        if (getTaskItem().isDoing()) {
            if (getTaskItem().isFillingTask) {
                FillingQuestionBean question = getTaskItem().filling_questions.get(getTaskItem().currentQuestion);
                if (!StringUtils.isEmpty(question.fillingTaskRightAnswer)) {
                    rightAnswerView.setVisibility(VISIBLE);
                    rightAnswerView.setText(question.fillingTaskRightAnswer);
                } else {
                    rightAnswerView.setVisibility(GONE);
                }
            } else {
                try {
                    for (int i = 0; i < answerGroups.size(); i++) {
                        AnswerGroup group = answerGroups.get(i);
                        group.showRightAnswers();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Rebuilds the whole choice view each time and throws away earlier groups, so selection state
     * does not carry over between questions.
     */
    public final void showQuestion(QuestionBean question) {
        // inflate the question view
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_question, container, false);
        // group
        AnswerGroup answerGroup = new AnswerGroup();
        answerGroups = new ArrayList<>();
        answerGroups.add(answerGroup);

        // question
        TextView titleView = (TextView) view.findViewById(R.id.question_title);
        titleView.setText(TextBuilder.create("问题:").append(question.question).toString());

        // answers
        LinearLayout answerContainer = (LinearLayout) view.findViewById(R.id.answers_lay);
        answerGroup.rightAnswerContainer = (ViewGroup) view.findViewById(R.id.container_right_answer);
        final int total = question.answers.size();
        for (int i = 0; i < total; i++) {
            View answerView = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_answer, answerContainer, false);
            AnswerBean bean = question.answers.get(i);

            final AnswerHolder holder = new AnswerHolder();
            answerGroup.holders.add(holder);
            holder.qid = question.qid;
            holder.noView = (TextView) answerView.findViewById(R.id.question_answer_no_tv);
            // The label comes from QuestionBean.ANSWER_NO by position, so the number of answers
            // must stay within that array; setItem's catch absorbs an out-of-range index.
            holder.noView.setText(QuestionBean.ANSWER_NO[i]);
            holder.answerView = (TextView) answerView.findViewById(R.id.question_answer_tv);
            holder.answerView.setText(bean.answer);
            holder.group = answerGroup;
            holder.answerLayout = answerView.findViewById(R.id.answer_lay);
            holder.answer = bean;
            holder.index = i;

            answerView.setOnClickListener(new AnswerOptionClickListener(holder));
            answerView.setTag(holder);
            answerContainer.addView(answerView);
        }

        // Called before the view is attached; it only needs the new group's rightAnswerContainer,
        // which already exists in the inflated view.
        refreshRightAnswer();
        container.removeAllViews();
        // Both placeholders are shown for choice questions and hidden for fill-in questions.
        placeholderOne.setVisibility(VISIBLE);
        placeholderTwo.setVisibility(VISIBLE);
        container.addView(view);
    }

    /**
     * A single-question task (total 1) leaves the bar in whatever state it had; setItem hides it
     * first.
     */
    public final void showQuestionProgress(int total, int current) {
        if (total > 1) {
            progressBar.setVisibility(VISIBLE);
            progressBar.setQuestionProgress(total, current);
        }
    }

    /**
     * Clears the picked row of every group and restores its normal look; the catch covers
     * answerGroups still being null.
     */
    public final void resetAnswers() {
        try {
            for (int i = 0; i < answerGroups.size(); i++) {
                AnswerGroup group = answerGroups.get(i);
                if (group.selected != null) {
                    group.selected.reset();
                    group.selected = null;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * After the app has been launched, the submit button turns green and the hint asks for
     * submitDelayTime seconds of play before submitting; before that the button is grey. The catch
     * covers submitButton and answerInput not yet existing.
     */
    public void refreshFillingHint() {
        try {
            if (getTaskItem().haveLaunchedApp()) {
                submitButton.setBackgroundResource(R.drawable.public_button_green);
                answerInput.setHint("请先试玩" + getTaskItem().submitDelayTime + "秒再提交答案");
            } else {
                submitButton.setBackgroundResource(R.drawable.public_button_gray);
                answerInput.setHint("请输入阴影部分文字");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Field order matters here: rightAnswerView is set before refreshRightAnswer, and submitButton
     * before bindCountdown and refreshFillingHint, because those calls read the fields.
     */
    public final void showFillingQuestion(FillingQuestionBean filling) {
        container.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.obrevel_filling_question, container, false);

        TextView hint = (TextView) view.findViewById(R.id.tv_filling_question_hint);

        rightAnswerView = (TextView) view.findViewById(R.id.tv_right_answer);

        answerInput = (EditText) view.findViewById(R.id.et_answer);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);

        iv.setOnClickListener(new ImageClickListener(this, iv));

        hint.setText(filling.fillingTaskHint);

        refreshRightAnswer();

        submitButton = (CountDownTextView) view.findViewById(R.id.btn_filling_question_submit);
        submitButton.setOnClickListener(new SubmitAnswerListener(this));

        AppHelper.bindCountdown(submitButton, getTaskItem());


        refreshFillingHint();

        ImageLoader.getInstance().load(ImageLoader.resolveUrl(filling.img), iv, ImageLoader.defaultSize, ImageLoader.defaultSize, false);


        placeholderOne.setVisibility(GONE);
        placeholderTwo.setVisibility(GONE);
        container.addView(view);

    }

    /**
     * ISSUCCESS selects the outcome: "407" shows a timed-out notice and "401"/"402" show sold-out
     * notices. Any other code shows MSG as a toast, or a network-error text when MSG is empty.
     */
    public void handleResult(Bundle result) {
        String sucess = result.getString("ISSUCCESS");
        if ("407".equals(sucess)) {
            showKnownDialog("该任务已超时");
        } else {
            if ("401".equals(sucess)) {
                showConfirmDialog("哎呀，这个任务已被抢完，看看其他任务吧！");
            } else if ("402".equals(sucess)) {
                showConfirmDialog("哎呀，该时段这个任务已被抢完，看看其他任务吧！");
            } else if ("200".equals(sucess)) {
                // On "200" the item is marked doing with 3600 seconds (60*60) to finish, matching
                // the 60-minute toast. performClick then runs the download button's current click
                // handling as if the user had tapped it.
                getTaskItem().setIsDoing();
                getTaskItem().expire_time = 60 * 60;
                getTaskItem().startCountDown();
                AppHelper.showToast("任务已抢到，请在60分钟内完成答题", Toast.LENGTH_LONG);
                downloadButton.performClick();
            } else {
                String msg = result.getString("MSG");
                if (StringUtils.isEmpty(msg)) {
                    msg = "网络异常！";
                }
                StringUtils.showToast(msg);
            }
        }
    }

    /**
     * Only the rewards-detail button is wired to this listener; it opens the item's reward detail
     * with its timeline.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_task_rewards_detail) {
            AppHelper.openDetail(getActivity(), getTaskItem().got_reward, getTaskItem().timeline);
        }
    }

    /**
     * Each call builds a new DownloadTask tagged "qget". On one manufacturer's devices, both the
     * bean and the task are set to show an install hint.
     */
    public void setDownBtn(DownloadTaskBean taskBean) {
        downloadTask = DownloadManager2.createTask(taskBean, "qget");
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            taskBean.setShowInstallHintDialog(true);
            downloadTask.setShowInstallHint(true);
        }
        downloadTask.buttonText = "快速赚钱";
        downloadListener = new DownloadButtonController(downloadTask, downloadButton, downloadProgress, "qget");
        downloadButton.setOnClickListener(downloadListener);
        // A task that still has to be grabbed shows the fixed label over a full progress bar.
        if (getTaskItem().needRob()) {
            downloadButton.setText("快速赚钱");
            downloadProgress.setProgress(100);
        }

        downloadListener.installCallback = new AppLaunchCallback(this);
        // Runs after setOnClickListener, so bindClick sees the button with the download controller
        // already attached.
        AppHelper.bindClick(downloadButton, new PauseWarningCall(this));
    }

    /**
     * A null item is stored, but nothing is registered or rendered, and the previous contents stay
     * on screen.
     */
    public void setItem(TaskManageTaskItem item) {
        taskItem = item;
        if (taskItem == null) return;

        getTaskItem().callBack = this;
        // Keyed by item id, so binding another view to the same id replaces this one as the
        // listener.
        DownloadManager2.getInstance().callbacks.put(getTaskItem().id, this);


        ImageLoader.getInstance().load(ImageLoader.resolveUrl(item.image_thumb), iconView, ImageLoader.iconSize, ImageLoader.iconSize, false);
        nameView.setText(item.name);
        titleView.setText(item.title);
        rewardView.setText(item.today_reward);
        rewardTotalIcon.setVisibility(GONE);
        titleLayout.setVisibility(VISIBLE);
        noRemainIcon.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        downloadButton.setEnabled(true);
        if (item.isDayOne()) {
            dayLabel.setVisibility(VISIBLE);
            dayLabel.setText("第1天");
        } else if (item.isDayTwo()) {
            dayLabel.setVisibility(VISIBLE);
            dayLabel.setText("第2天");
        } else {
            dayLabel.setVisibility(GONE);
        }

        {
            titleLayout.setVisibility(GONE);
            rewardTotalIcon.setVisibility(VISIBLE);
            totalRewardView.setText(TextBuilder.create("任务总奖励").append(item.got_reward).toString());
            setDownBtn(getTaskItem().getDownloadTaskBean());
            // Only for items not yet doing: with none left the button is disabled at progress 0
            // and labelled with the next start time, otherwise the bar is full.
            if (!item.isDoing()) {
                if (item.isNoRemain()) {
                    downloadProgress.setProgress(0);
                    downloadButton.setEnabled(false);
                    if (item.isNoRemainForever()) {
                        downloadButton.setText("明日00:00开始");
                    } else {
                        downloadButton.setText("下个整点开始");
                    }
                } else {
                    downloadProgress.setProgress(100);
                }
            }
        }

        // Shows the progress bar and the question at currentQuestion for the task's type; any
        // exception, such as an index outside the list, leaves the question area unchanged.
        try {

            if (getTaskItem().isFillingTask) {
                showQuestionProgress(getTaskItem().filling_questions.size(), getTaskItem().currentQuestion);
                showFillingQuestion(getTaskItem().filling_questions.get(getTaskItem().currentQuestion));
            } else {
                showQuestionProgress(getTaskItem().questions.size(), getTaskItem().currentQuestion);
                showQuestion(getTaskItem().questions.get(getTaskItem().currentQuestion));
            }
        } catch (Exception e) {

        }

        ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new ReloadTaskRunnable(this), 200);
    }

    /**
     * The loading dialog is shown before LoadBundleTask starts on the executor.
     */
    public void fetchTask() {
        showLoading();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new LoadBundleTask(this));
    }


    /**
     * Shown only while the "question_task_guide_task_manage_activity" preference is false. The
     * first image (260x150dp) is anchored at the bottom edge of highlightLayout and centred: a
     * 1080px-wide screen at 3px/dp gives (1080-780)/2 = 150px offset.
     */
    public void showAnswerGuide() {
        if (!AppHelper.getPreferences().getBoolean("question_task_guide_task_manage_activity", false)) {
            guideLayout.clearHighlights();
            RectF rectF = guideLayout.addHighlightView(highlightLayout, true);
            PartTransparentLayout.HighlightConfig config1 = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_1), ScreenUtils.getInstance().dpToPx(260.0F), ScreenUtils.getInstance().dpToPx(150.0F));
            guideLayout.addConfig(config1);

            config1.anchorRect = new RectF(0, 0, 0, rectF.top + highlightLayout.getHeight());
            config1.gravity = Gravity.LEFT;
            config1.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(260.0F)) / 2;
            config1.offsetY = ScreenUtils.getInstance().dpToPx(25.0F);

            PartTransparentLayout.HighlightConfig config2 = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_answer), ScreenUtils.getInstance().dpToPx(120.0F), ScreenUtils.getInstance().dpToPx(44.0F));
            guideLayout.addConfig(config2);
            // The second image sits 140dp right of and 18dp below the first image's top-left
            // corner, and a tappable spot covering its bounds goes to GuideDismissListener.
            config2.offsetX = (int) (config1.getLeft() + ScreenUtils.getInstance().dpToPx(140.0F));
            config2.offsetY = (int) (config1.getTop() + ScreenUtils.getInstance().dpToPx(18.0F));
            guideLayout.addSpot(new PartTransparentLayout.HighlightSpot(config2.getLeft(), config2.getTop(), config2.getRight(), config2.getBottom(), new GuideDismissListener(this)));


            guideLayout.setVisibility(VISIBLE);
            guideLayout.invalidate();
        }
    }

    /**
     * showAnswerTips, scheduleGuideHint and scheduleGuideStep each post their runnable 200 ms
     * later on the main handler, so the current layout pass can finish first.
     */
    public void showAnswerTips() {
        ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new PlaytimeGuideRunnable(this), 200);
    }

    public void scheduleGuideHint() {
        ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new Guide7Runnable(this), 200);
    }

    public void scheduleGuideStep() {
        ((AppConfig) AppHelper.instance).getMainHandler().postDelayed(new AnswerGuideRunnable(this), 200);
    }

    /**
     * The first call builds a dialog with a transparent window and no cancel; later calls only
     * show it again if it is hidden.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            View customV = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.setContentView(customV);
        } else if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Posts to the main handler so ProgressUpdateRunnable2 updates views on the main thread,
     * whichever thread reports the change.
     */
    @Override
    public void onStateChanged(DownloadTask _task) {
        ((AppConfig) AppHelper.instance).getMainHandler().post(new ProgressUpdateRunnable2(this, _task));
    }

    /**
     * True while the button shows download progress, such as "45%", or the connecting text.
     */
    public static boolean hasProgressText(QuestionTaskItemView task) {
        String txt = task.downloadButton.getText().toString();
        return txt.endsWith("%") || txt.contains("连接中");
    }

    public static boolean isGuideVisible(QuestionTaskItemView view) {
        return view.guideLayout.getVisibility() == VISIBLE;
    }

    /**
     * Undoes setItem's registrations and drops the install dialog reference from the download
     * task; taskItem itself stays set.
     */
    public void unbindTaskItem() {
        if (getTaskItem() == null) return;
        getTaskItem().callBack = null;
        DownloadManager2.getInstance().callbacks.remove(getTaskItem().id);
        if (downloadTask != null)
            downloadTask.installDialog = null;
    }
}
