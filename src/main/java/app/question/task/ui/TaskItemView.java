/*
 * Shows one earning task inside a FrameLayout: it inflates its layout, fills it from a task item,
 * and wires a download button whose clicks pass through PauseDialogCall and TaskActionCallback.
 * Starting a task shows a fetching dialog and runs FetchTaskRunnable on the executor.
 * FetchResultRunnable then comes back on the main thread to handleServerResult, which shows a
 * dialog or a toast, or marks the task as doing and clicks the download button again. setItem
 * registers the view with the task item and with DownloadManager2, unregisterCallbacks removes the
 * same entries under the same key, and download state changes come back through onStateChanged.
 */
package app.question.task.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.TaskManageTaskItem;

import app.core.AppConfig;
import app.core.AppHelper;
import app.dialog.CommonDialog;
import app.dialog.CountdownCallback;
import app.download.DownloadButtonController;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.imageload.ImageLoader;
import app.util.StringUtils;
import common.util.TextBuilder;

public class TaskItemView extends FrameLayout implements View.OnClickListener, CountdownCallback, DownloadManager2.DownloadStateListener {
    public TextView downloadButton;
    public ProgressBar downloadProgress;
    /**
     * Created lazily by showFetchingDialog and reused after that; it is null until the first
     * fetch.
     */
    public AlertDialog fetchingDialog = null;
    /**
     * Supplies the activity used for dialogs, for starting screens and for finishing the screen.
     */
    public TaskSubmitter host;
    public ImageView iconView;
    public TextView nameView;
    public ImageView noRemainIcon;
    /**
     * Set by setItem, which also accepts null.
     */
    public TaskManageTaskItem taskItem;
    public View operationLayout;
    public View rootView;
    public TextView rewardView;
    public CountDownTextView remainTimeView;
    public TextView requestView;
    /**
     * Replaced with a new adapter each time showTimeline runs.
     */
    public StageListAdapter timelineAdapter;
    public ListView timelineList;
    public View todayStatusLayout;
    public TextView titleView;
    public TextView totalRewardView;
    public DownloadButtonController downloadClickListener;
    /**
     * Recreated by setDownBtn on every setItem call; ProgressUpdateRunnable and the pause dialogs
     * read it.
     */
    public DownloadTask downloadTask;

    /**
     * When the countdown ends, the host activity is closed.
     */
    @Override
    public void onFinish() {
        this.host.activity.finish();
    }

    /**
     * Does nothing when no fetching dialog has been created yet.
     */
    public void dismissFetchingDialog() {
        AlertDialog dialog = this.fetchingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dialog is shown on the calling thread before the fetch is queued, and it stays up until
     * FetchResultRunnable dismisses it; because it is not cancelable, the user waits for the
     * result.
     */
    public void startTask() {
        showFetchingDialog();
        ((AppConfig) AppHelper.instance).getExecutor().execute(new FetchTaskRunnable(this));
    }

    /**
     * Builds a new download task from the item's bean and type, labels it "开始赚钱", and sets a
     * DownloadButtonController as the button's click listener with TaskActionCallback as its
     * install callback. After that, bindClick attaches PauseDialogCall to the same button.
     */
    public void setDownBtn(DownloadTaskBean downloadTaskBean) {
        this.downloadTask = DownloadManager2.createTask(downloadTaskBean, getTaskItem().type);
        this.downloadTask.buttonText = "开始赚钱";
        this.downloadClickListener = new DownloadButtonController(this.downloadTask, this.downloadButton, this.downloadProgress, getTaskItem().type);
        this.downloadButton.setOnClickListener(this.downloadClickListener);
        this.downloadClickListener.installCallback = new TaskActionCallback(this);
        AppHelper.bindClick(this.downloadButton, new PauseDialogCall(this));
    }

    /**
     * Reverses the registration done in setItem. It clears the item's callBack, removes the
     * DownloadManager2 entry stored under the same "signTaskItemFragment" plus id key, and
     * detaches the download task's state listener. Nothing happens when no item is set.
     */
    public void unregisterCallbacks() {
        if (getTaskItem() != null) {
            getTaskItem().callBack = null;
            DownloadManager2 instance = DownloadManager2.getInstance();
            instance.callbacks.remove(TextBuilder.create("signTaskItemFragment").append(getTaskItem().id).toString());
            DownloadTask task = this.downloadTask;
            if (task != null) {
                task.stateListener = null;
            }
        }
    }

    /**
     * Each tick rewrites the label with the remaining time; the formatting is left to
     * StringUtils.formatCountdown.
     */
    @Override
    public void onTick(int i) {
        String formatCountdown = StringUtils.formatCountdown(i);
        this.remainTimeView.setTextColor(Color.parseColor("#f9a61a"));
        this.remainTimeView.setText("剩余时间:" + formatCountdown);
    }

    /**
     * Posting to the main handler keeps the button and progress-bar updates on the main thread,
     * whatever thread reports the change.
     */
    @Override
    public void onStateChanged(DownloadTask task) {
        ((AppConfig) AppHelper.instance).getMainHandler().post(new ProgressUpdateRunnable(this, task));
    }

    /**
     * Shows an HTML-formatted message whose only button closes the dialog and finishes the
     * activity through ErrorDismissListener.
     */
    public final void showHtmlDialog(String str) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.subtitleView.setText(Html.fromHtml(str));
        dialog.setConfirmButton("知道了", new ErrorDismissListener(this, dialog)).show();
    }

    /**
     * Dispatches on the "ISSUCCESS" string of the fetch result. "407", "401" and "402" end in a
     * dialog that closes the screen, and "task_uninstalled" warns that the app was removed. "200"
     * marks the task as doing and replays a download-button click; any other value toasts "MSG",
     * or a default network-error text when MSG is empty. A null status reaches the last branch,
     * because every literal sits on the left of equals.
     */
    public void handleServerResult(Bundle bundle) {
        String string = bundle.getString("ISSUCCESS");
        if ("407".equals(string)) {
            showHtmlDialog("该任务已超时");
        } else if ("401".equals(string)) {
            showHtmlDialog("目前任务份数已抢完，下一时段开始。");
        } else if ("402".equals(string)) {
            showHtmlDialog("目前任务份数已抢完，您可稍后再来看看");
        } else if ("task_uninstalled".equals(string)) {
            // Uses the host activity and UninstalledDismissListener, so closing this warning also
            // finishes the screen.
            CommonDialog dialog = new CommonDialog(this.host.activity);
            String sb = TextBuilder.create("检测到《").append(getTaskItem().name).append("》已被卸载").toString();
            dialog.titleView.setText(sb);
            int parseColor = Color.parseColor("#fc6e51");
            dialog.titleView.setTextColor(parseColor);
            dialog.subtitleView.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
            dialog.setConfirmButton("知道了", new UninstalledDismissListener(this, dialog));
            dialog.show();
        } else if ("200".equals(string)) {
            getTaskItem().setIsDoing();
            // performClick runs the button's click handling again after setIsDoing, so that
            // handling sees the updated task state.
            this.downloadButton.performClick();
        } else {
            String string2 = bundle.getString("MSG");
            if (StringUtils.isEmpty(string2)) {
                string2 = "网络异常！";
            }
            StringUtils.showToast(string2);
        }
    }

    /**
     * Inflates the layout straight into this view; host and its activity must be set, because both
     * the super call and the inflater use them.
     */
    public TaskItemView(TaskSubmitter host) {
        super(host.activity);
        this.host = host;
        LayoutInflater from = LayoutInflater.from(host.activity);
        inflateViews(from, this);
    }

    /**
     * Because attachToRoot is true, inflate returns viewGroup itself rather than the inflated
     * child, so rootView is the parent and every child is looked up from it. Only the
     * rewards-detail button gets this view as its click listener.
     */
    public View inflateViews(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        this.rootView = layoutInflater.inflate(R.layout.obrevel_sign_task_item_fragment, viewGroup, true);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.iv_icon);
        this.noRemainIcon = (ImageView) this.rootView.findViewById(R.id.iv_icon_task_no_remain);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.rewardView = (TextView) this.rootView.findViewById(R.id.tv_reward);
        this.nameView = (TextView) this.rootView.findViewById(R.id.tv_name);
        this.remainTimeView = (CountDownTextView) this.rootView.findViewById(R.id.tv_remain_time);
        this.requestView = (TextView) this.rootView.findViewById(R.id.tv_task_request);
        this.todayStatusLayout = this.rootView.findViewById(R.id.layout_today_status);
        this.operationLayout = this.rootView.findViewById(R.id.layout_operation_request);
        this.totalRewardView = (TextView) this.rootView.findViewById(R.id.tv_reward_total);
        this.timelineList = (ListView) this.rootView.findViewById(R.id.lv);
        this.rootView.findViewById(R.id.download_layout);
        this.downloadButton = (TextView) this.rootView.findViewById(R.id.download_btn);
        this.downloadProgress = (ProgressBar) this.rootView.findViewById(R.id.download_progress);
        this.rootView.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        return this.rootView;
    }

    /**
     * One dialog is reused, and later calls only show it again if it is hidden. setContentView
     * runs after show(), because AlertDialog installs its own content when it is first shown and
     * would replace the custom view otherwise.
     */
    public void showFetchingDialog() {
        if (this.fetchingDialog != null) {
            if (!this.fetchingDialog.isShowing()) {
                this.fetchingDialog.show();
            }
        } else {
            View inflate = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            this.fetchingDialog = new AlertDialog.Builder(getActivity()).create();
            this.fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.fetchingDialog.setCancelable(false);
            this.fetchingDialog.show();
            this.fetchingDialog.setContentView(inflate);
        }
    }

    /**
     * A null item only clears the field and leaves the old content and registrations in place. A
     * non-null item registers this view, fills the texts, rebuilds the download button, and then
     * picks either the timeline layout or the operation layout.
     */
    public void setItem(TaskManageTaskItem signTaskItem) {
        this.taskItem = signTaskItem;
        if (signTaskItem != null) {
            getTaskItem().callBack = this;
            DownloadManager2 instance = DownloadManager2.getInstance();
            instance.callbacks.put(TextBuilder.create("signTaskItemFragment").append(getTaskItem().id).toString(), this);
            ImageLoader.getInstance().load(ImageLoader.resolveUrl(signTaskItem.image_thumb), this.iconView, ImageLoader.iconSize, ImageLoader.iconSize, false);
            this.nameView.setText(signTaskItem.name);
            this.titleView.setText(signTaskItem.title);
            this.noRemainIcon.setVisibility(View.GONE);
            this.todayStatusLayout.setVisibility(View.GONE);
            this.requestView.setText(signTaskItem.today_operation_request);
            this.rewardView.setText(signTaskItem.today_reward);
            this.totalRewardView.setText(TextBuilder.create("任务总奖励").append(signTaskItem.got_reward).toString());
            setDownBtn(getTaskItem().getDownloadTaskBean());
            // The button is enabled first, so a button disabled for an earlier item is reset; the
            // branches below may disable it again.
            this.downloadButton.setEnabled(true);
            // Any non-zero status uses the timeline; only a task finished today also disables the
            // button with a tomorrow-midnight label and clears the progress.
            if (signTaskItem.status != 0) {
                if (getTaskItem().isFinishedToday()) {
                    this.downloadButton.setText("明日00:00开始");
                    this.downloadButton.setEnabled(false);
                    this.downloadProgress.setProgress(0);
                }
                showTimeline();
                this.operationLayout.setVisibility(View.GONE);
                return;
            }
            this.operationLayout.setVisibility(View.VISIBLE);
            this.timelineList.setVisibility(View.GONE);
            // A task that needs grabbing gets its label overwritten with "开始赚钱".
            if (getTaskItem().needRob()) {
                this.downloadButton.setText("开始赚钱");
            }
            if (!signTaskItem.isDoing()) {
                // When no shares are left, isNoRemainForever chooses the tomorrow-midnight label
                // over the next-hour label, and the button is disabled.
                if (signTaskItem.isNoRemain()) {
                    this.downloadProgress.setProgress(0);
                    showTimeline();
                    this.operationLayout.setVisibility(View.GONE);
                    if (signTaskItem.isNoRemainForever()) {
                        this.downloadButton.setText("明日00:00开始");
                    } else {
                        this.downloadButton.setText("下个整点开始");
                    }
                    this.downloadButton.setEnabled(false);
                    return;
                }
                // Reached when the task is not doing but shares remain; the bar is filled to 100
                // and the button label stays as already set.
                this.downloadProgress.setProgress(100);
            }
        }
    }

    /**
     * Builds a new adapter from the item's timeline on every call, replacing the previous adapter.
     */
    public final void showTimeline() {
        this.timelineList.setVisibility(View.VISIBLE);
        this.timelineAdapter = new StageListAdapter(getTaskItem().timeline);
        this.timelineList.setAdapter(this.timelineAdapter);
    }

    public Activity getActivity() {
        return this.host.activity;
    }

    public TaskManageTaskItem getTaskItem() {
        return this.taskItem;
    }

    /**
     * Only the rewards-detail button uses this listener; it opens the detail screen with the
     * item's total reward and timeline.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_task_rewards_detail) {
            AppHelper.openDetail(getActivity(), getTaskItem().total_reward, getTaskItem().timeline);
        }
    }
}
