/*
 * Shows one screenshot task, loaded by ScreenshotTaskPresenter for the "id" extra, and walks the
 * user from starting it to submitting proof. presenter.taskModel.task is the shared state: its
 * type and status decide the action button's label and listener, the countdown, the fail-reason
 * and error rows, and whether the upload button shows. Starting a task goes down one of two
 * routes. A task that needs grabbing first goes through the presenter and comes back in
 * handleTaskResult. Otherwise the app is downloaded or opened, a web page is opened, or a QR code
 * dialog is shown. Screenshots come from the system picker into uploadItems, and submission checks
 * the extra input fields and picked images before a confirm dialog. Overlay guides on
 * PartTransparentLayout point at the next step, and the activity is registered with
 * DownloadManager2 only between onResume and onDestroy.
 */
package com.obrevel.sdk.screenshot_task;

import app.base.BaseActivity2;
import app.core.AppConfig;
import app.core.AppHelper;
import app.core.install.ScreenshotTaskReceiver;
import app.dialog.AdDialogFactory;
import app.dialog.CommonDialog;
import app.dialog.CountdownCallback;
import app.download.DownloadButtonController;
import app.download.DownloadManager2;
import app.download.DownloadTask;
import app.imageload.ImageLoader;
import app.screenshot.task.ActivityHolder;
import app.screenshot.task.AbandonClickListener;
import app.screenshot.task.CancelDismissFinishListener;
import app.screenshot.task.ClickDismissFinishButtonListener;
import app.screenshot.task.ClickDismissFinishListener;
import app.screenshot.task.CopyAccountClickListener;
import app.screenshot.task.CustomerServiceClickListener;
import app.screenshot.task.DialogDismissClickListener;
import app.screenshot.task.DialogDismissListener;
import app.screenshot.task.DismissPopupClickListener;
import app.screenshot.task.DismissWindowClickListener;
import app.screenshot.task.EmptyClickListener;
import app.screenshot.task.FinishClickListener;
import app.screenshot.task.FinishOnDismissListener;
import app.screenshot.task.GuideDismissListener;
import app.screenshot.task.GuideStarter;
import app.screenshot.task.HideClickListener;
import app.screenshot.task.ProgressUpdater;
import app.screenshot.task.ReasonSubmitListener;
import app.screenshot.task.ReportTaskStatsTask;
import app.screenshot.task.ScanQrCodeClickListener;
import app.screenshot.task.ScreenshotTaskPresenter;
import app.screenshot.task.StartTaskClickListener;
import app.screenshot.task.SubmitClickListener;
import app.screenshot.task.TaskClickCallback;
import app.screenshot.task.TouchHideListener;
import app.screenshot.task.UsageAccessClickListener;
import app.screenshot.task.ConfirmDialogClickListener;
import app.task.DelayedTask;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastMessage;
import common.util.TextBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.service.GetTopTaskService;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.obrevel.sdk.webview.MyWebview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Receives view clicks, download state changes and download events from DownloadManager2, and
 * ticks from the countdown view, all through the interfaces listed here.
 */
public class ScreenshotTaskDetailsActivity extends BaseActivity2 implements View.OnClickListener,
        DownloadManager2.DownloadStateListener, DownloadManager2.DownloadEventListener, CountdownCallback {
    /**
     * Created lazily by showProgressDialog, not cancelable, and reused on later calls.
     */
    public ProgressDialog progressDialog;

    public TextView nameView;
    public EditText gameAccountEdit;

    /**
     * Main action button; updateActionButton swaps its text and listener whenever the task state
     * is redrawn.
     */
    public TextView downloadButton;

    public View errorLayout;
    /**
     * 高亮显示顶部的layout
     */
    public View highLightTopLayout;

    public ImageView iconView;

    public ProgressBar downloadProgress;
    public CountDownTextView countDownView;
    public ViewGroup uploadContainer;
    public View failButton;

    /**
     * Three page states; showLoading, showNetError and showSuccessState each make exactly one of
     * them visible.
     */
    public View loadingView, netErrLayout, successLayout;

    public View headRightButton;
    public View signByOpenAppLayout;
    public View failReasonLayout;
    public TextView failReasonView;

    public View countdownLayout;
    public TextView signByOpenAppView;
    public View subTaskLayout;
    public TextView rewardsView;
    public TextView requireNumberView;
    public TextView totalRewardView;

    public EditText gameIdEdit;
    public EditText mobileEdit;
    public EditText nameEdit;
    public EditText orderNumberEdit;
    public View uploadScreenshotLayout;
    public TextView titleView;
    public Button uploadButton;
    public TextView operationRequestView;

    public PartTransparentLayout partTransparentLayout;
    /**
     * Keyed by screenshot index 0..n-1 in insertion order; stays null until setUploadScreenshots
     * runs, and every reader checks for null.
     */
    public Map<Integer, UploadScreenshotActivity.ScreenshotItem> uploadItems;
    public ScreenshotTaskReceiver rewardReceiver;
    public DownloadTask downloadTask;
    public DownloadButtonController downloadButtonController;
    /**
     * Built once by showTaskFetchingDialog, then shown again or dismissed in later calls.
     */
    public AlertDialog taskFetchingDialog = null;
    public CommonDialog noticeDialog;
    public ScreenshotTaskProgress taskProgress;
    /**
     * Set through setPendingReward; onResume checks it and shows the reward dialog.
     */
    public boolean pendingReward;
    public ScreenshotTaskPresenter presenter;
    /**
     * The item whose picker is open, kept so onActivityResult can match the returned requestCode
     * and store the image on it.
     */
    public UploadScreenshotActivity.ScreenshotItem pendingUploadItem;

    /**
     * Only the "id" extra is set here, so getReUploadId returns null unless the caller adds
     * "reUpload" itself.
     */
    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, ScreenshotTaskDetailsActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /**
     * 上报状态后启动已下载的应用
     */
    public static void startDownloadedTask(ScreenshotTaskDetailsActivity activity) {
        // The status report comes first; onAppLaunched must run before refreshUploadButton,
        // because the upload button appears only after haveLaunchedApp is true.
        ScreenshotTaskBean taskBean = activity.presenter.taskModel.task;
        AppHelper.reportTask(taskBean.task_id, "screenshot_task", "3");
        activity.presenter.onAppLaunched();
        activity.refreshUploadButton();
        DownloadButtonController.openApp(activity, activity.downloadTask, "screenshot_task");
    }

    /**
     * Hands back the value it stores, so a caller can set the flag and use it in the same
     * expression.
     */
    public static boolean setPendingReward(ScreenshotTaskDetailsActivity activity, boolean pending) {
        activity.pendingReward = pending;
        return pending;
    }

    /**
     * Lets helper classes reach the fetching dialog, which stays null until showTaskFetchingDialog
     * has run.
     */
    public static AlertDialog getTaskFetchingDialog(ScreenshotTaskDetailsActivity activity) {
        return activity.taskFetchingDialog;
    }

    public void showSignInTask(String signInReward) {
        subTaskLayout.setVisibility(View.VISIBLE);
        totalRewardView.setText("此任务有签到任务,总奖励"+signInReward);
    }

    /**
     * Tags the view with the bean and shows or hides the countdown row by status. For example, a
     * going task with expire_time 3600 and no timer yet counts down from 3600 in 1000 ms steps.
     */
    public void updateCountdown(ScreenshotTaskBean taskBean) {
        countDownView.setTag(taskBean);
        if(taskBean.isNormalStatus())
        {
            // Whole minutes by integer division: 1800 gives 30, 90 gives 1.
            countDownView.setText(TextBuilder.create("限时").append(taskBean.expire_time/60).append("分钟").toString());
        }
        if(taskBean.isNormalStatus() || taskBean.isGoingStatus() || taskBean.isReuploadStatus())
        {
            countdownLayout.setVisibility(View.VISIBLE);
            // The counting check keeps a running timer from being restarted each time the page is
            // redrawn.
            if((taskBean.isGoingStatus() || taskBean.isReuploadStatus()) && !countDownView.counting)
            {
                if(taskBean.isReuploadStatus())
                {
                    // A reupload task counts down its own reupload_left_time, not expire_time.
                    countDownView.startCountDown(taskBean.reupload_left_time, 1000L, this);
                }
                else
                {
                    countDownView.startCountDown(taskBean.expire_time, 1000L, this);
                }
            }

        }
        else {
            // INVISIBLE rather than GONE, so the row keeps its space and the layout doesn't shift.
            countdownLayout.setVisibility(View.INVISIBLE);

        }
    }

    public void updateTaskInfo(ScreenshotTaskBean taskBean) {
    }

    /**
     * Picks the action button's text and click handling by status first, then by task type.
     * Pending review, success and check-fail only change the text.
     */
    public void updateActionButton(ScreenshotTaskBean taskBean) {

        // Cleared first so the three status-only branches leave a button that does nothing when
        // tapped.
        downloadButton.setOnClickListener(null);
        if (taskBean.isCheckPendingStatus()) {
            downloadButton.setText(taskBean.examineTime);
        } else if (taskBean.isSuccessStatus()) {
            downloadButton.setText("任务已成功");
        } else if (taskBean.isCheckFailStatus()) {
            downloadButton.setText("任务已失败");
        } else if (taskBean.isDownloadType()) {
            DownloadTaskBean bean = taskBean.downloadTaskBean;
            // A fresh DownloadTask and controller are built on every call, and the controller
            // becomes the click listener.
            downloadTask = DownloadManager2.createTask(bean, "screenshot_task");
            downloadTask.buttonText = "开始赚钱";
            downloadButtonController = new DownloadButtonController(downloadTask, downloadButton, downloadProgress, "screenshot_task");
            downloadButton.setOnClickListener(downloadButtonController);
            // TaskClickCallback receives the controller's install events for this task bean.
            downloadButtonController.installCallback = new TaskClickCallback(this, taskBean);
            if (taskBean.needRob()) {
                if (taskBean.isTimeoutStatus()) {
                    downloadButton.setText("重新开始任务");
                } else {
                    downloadButton.setText("开始赚钱");
                }

            }
            return;
        } else {

            // For QR and other non-download types, a non-normal status is checked before timeout,
            // so a non-normal task always shows the open label.
            if (taskBean.isQRcodeType()) {
                if (!taskBean.isNormalStatus()) {
                    downloadButton.setText("打开二维码");
                } else if (taskBean.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                if (!taskBean.isNormalStatus()) {
                    downloadButton.setText("打开");
                } else if (taskBean.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            }


            // These types are handled by this activity's onClick under R.id.download_btn.
            downloadButton.setOnClickListener(this);
            return;

        }
        downloadProgress.setProgress(0);
    }

    /**
     * Loads the icon at ImageLoader.iconSize in both dimensions.
     */
    public void loadIcon(String iconUrl) {
        ImageLoader.getInstance().load(ImageLoader.resolveUrl(iconUrl), iconView, ImageLoader.iconSize, ImageLoader.iconSize, false);
    }

    /**
     * The reason row shows for check-fail and reupload statuses only and is removed from the
     * layout otherwise.
     */
    public void updateFailReason(ScreenshotTaskBean taskBean) {
        if (taskBean.isCheckFailStatus() || taskBean.isReuploadStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonView.setText(taskBean.fail_reason);
        } else {
            failReasonLayout.setVisibility(View.GONE);
        }
    }

    public void setTaskName(String taskName) {
        nameView.setText(taskName);
        titleView.setText(taskName);
    }

    /**
     * An empty request leaves the previous text in place; a non-empty one is rendered as HTML.
     */
    public void setOperationRequest(String request) {
        if (!StringUtils.isEmpty(request))
            operationRequestView.setText(Html.fromHtml(request));
    }

    public void setSignByOpenAppRequest(String request) {
        signByOpenAppView.setText(request);
    }

    public void setRewardsText(String rewards) {
        rewardsView.setText((rewards));
    }


    /**
     * 打开应用成功后启动 GetTopTaskService
     */
    public boolean startTopTaskService(ScreenshotTaskBean taskBean) {

        // Returns false and starts nothing when openApp fails. The package to open comes from the
        // presenter's task, but the service gets the package and app name from its
        // downloadTaskBean.
        if (StringUtils.openApp(this, presenter.taskModel.task.package_name)) {
            DownloadTaskBean bean = presenter.taskModel.task.downloadTaskBean;
            Intent intent = GetTopTaskService.createIntent(this, bean.package_name, bean.app_name, taskBean.task_id, "screenshot_task", taskBean.need_run_time, taskBean.open_type_operation_request);
            startService(intent);
            return true;
        }
        return false;
    }

    public void hideSignByOpenAppLayout() {
        signByOpenAppLayout.setVisibility(View.GONE);
    }

    public void showSignByOpenAppLayout() {
        signByOpenAppLayout.setVisibility(View.VISIBLE);
    }

    public void hideSubTaskLayout() {
        subTaskLayout.setVisibility(View.GONE);
    }

    public void hideUploadScreenshotLayout() {
        uploadScreenshotLayout.setVisibility(View.GONE);
    }

    public void updateProgress(ScreenshotTaskBean taskBean) {
        taskProgress.setProgress(taskBean);
    }

    /**
     * The button shows only for upload-screenshot tasks whose app has been launched and whose
     * status is going or reupload; otherwise it is removed.
     */
    public void refreshUploadButton() {

        ScreenshotTaskBean taskBean = presenter.taskModel.task;

        if (taskBean.isUploadScreenshotOperation() && taskBean.haveLaunchedApp() && (taskBean.isGoingStatus() || taskBean.isReuploadStatus())) {
            uploadButton.setVisibility(View.VISIBLE);
            // Counts non-guide items that have a picked image or a server-side upload. For
            // example, one guide, one picked and one uploaded item against a requirement of 3
            // gives "(2/3)".
            int hasUploaded = 0;
            if (uploadItems != null) {
                for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItem> entry : uploadItems.entrySet()) {
                    UploadScreenshotActivity.ScreenshotItem item = entry.getValue();
                    if (item.bean.isGuide()) continue;
                    if (item.hasImage || !StringUtils.isEmpty(item.bean.uploaded)) {
                        hasUploaded++;
                    }
                }

                uploadButton.setText("上传提交(" + hasUploaded + "/" + taskBean.getScreenshotRequestNumber() + ")");

            } else {
                // No items are bound yet, so the count is fixed at zero.
                uploadButton.setText(TextBuilder.create("上传提交(0/").append(taskBean.getScreenshotRequestNumber()).append(")").toString());
            }
        } else
            uploadButton.setVisibility(View.GONE);
    }

    /**
     * The error-report entry shows only while the task is out of normal status and no error has
     * been reported yet.
     */
    public void updateErrorLayout(ScreenshotTaskBean taskBean) {
        if (!taskBean.error_reported && !taskBean.isNormalStatus())
            errorLayout.setVisibility(View.VISIBLE);
        else
            errorLayout.setVisibility(View.GONE);
    }

    /**
     * Dispatches on view id; the same listener serves the header buttons, action button, upload
     * button, screenshot thumbnails and error row.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fail_btn) {
            // Retries the initial load with the same arguments onCreate used.
            presenter.processUploadedImage(getTaskIdExtra(), getReUploadId());
        } else if (id == R.id.btn_head_layout_right) {
            // Full-screen popup menu whose abandon entry depends on task state.
            PopupWindow window = new PopupWindow(this);
            window.setOutsideTouchable(true);
            // Semi-transparent black backdrop, alpha 0x90.
            window.setBackgroundDrawable(new ColorDrawable(0x90000000));
            View popWindow = View.inflate(this, R.layout.obrevel_screenshot_task_detail_popwindow, null);
            popWindow.findViewById(R.id.layout_root).setOnClickListener(new DismissPopupClickListener(this, window));
            popWindow.findViewById(R.id.btn_must_know).setOnClickListener(new DismissWindowClickListener(this, window));
            popWindow.findViewById(R.id.btn_contact_official).setOnClickListener(new CustomerServiceClickListener(this, window));
            View view = popWindow.findViewById(R.id.btn_abandon);
            // Any exception while reading the task state hides the abandon entry instead of
            // breaking the menu.
            try {
                if(presenter.taskModel.task.isGoingStatus() && presenter.taskModel.task.isUploadScreenshotOperation())
                {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new AbandonClickListener(this, window));
                }
                else {
                    view.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                view.setVisibility(View.GONE);
            }

            window.setContentView(popWindow);
            // -1 is MATCH_PARENT, so the popup covers the screen from the header button's top
            // anchor.
            window.setHeight(-1);
            window.setWidth(-1);
            window.showAtLocation(headRightButton, Gravity.TOP, 0, 0);
        } else if (id == R.id.maintab_activity_head_left_btn) {

            // The back arrow opens the survey page before finishing; onBackPressed does the same
            // in the opposite order.
            presenter.openSurveyPage();
            finish();

        } else if (id == R.id.layout_sub_task) {
            AppHelper.openDetail(v.getContext(), presenter.taskModel.task.total_reward, presenter.taskModel.task.timeline);
        } else if (id == R.id.download_btn) {

            // Routes by task type. Any type that needs grabbing first goes to fetchTaskDetails,
            // whose result returns through handleTaskResult.
            if(presenter.taskModel.task.isUrlType()) // 若果是跳转h5的任务
            {
                if(presenter.taskModel.task.needRob())
                {
                    presenter.fetchTaskDetails(presenter.taskModel.task);
                }
                else
                {
                    try {
                        // With no operation URL nothing happens and the task is not marked
                        // launched.
                        if( presenter.taskModel.task.task_operation_url != null)
                        {
                            Intent openGame = MyWebview.newIntent(this, presenter.taskModel.task.task_operation_url, "normaltype");
                            // Sign-by-URL tasks pass the whole bean to the web view.
                            if(presenter.taskModel.task.isSignByUrl())
                                openGame.putExtra("ScreenshotTaskBean", presenter.taskModel.task);
                            startActivity(openGame);
                            presenter.onAppLaunched();
                            refreshUploadButton();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            }
            else if(presenter.taskModel.task.isQRcodeType())
            {
                if(presenter.taskModel.task.needRob())
                {
                    presenter.fetchTaskDetails(presenter.taskModel.task);
                }
                else
                {
                    // Builds the QR code bottom sheet with an optional copy-account row.
                    final ScreenshotTaskBean taskBean = presenter.taskModel.task;
                    //显示二维码弹窗
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    // AlertDialog sets up its own layout when first shown, so the custom view is
                    // set after show() so that it isn't overwritten.
                    dialog.show();
                    View dialogView = View.inflate(this, R.layout.obrevel_dialog_screen_shot_qrcode, null);


                    TextView name = dialogView.findViewById(R.id.tv_title);
                    name.setText(taskBean.name);
                    TextView wx_account = dialogView.findViewById(R.id.tv_wx_account);
                    View divider = dialogView.findViewById(R.id.divider);
                    View btn_copy = dialogView.findViewById(R.id.btn_copy);
                    ImageView qr_cord = dialogView.findViewById(R.id.iv_qrcode);
                    ImageLoader.getInstance().load(ImageLoader.resolveUrl(taskBean.qrcode_url),qr_cord, ImageLoader.defaultSize, ImageLoader.defaultSize,false);
                    View btn_close = dialogView.findViewById(R.id.btn_close);
                    btn_close.setOnClickListener(new DialogDismissListener(this, dialog));

                    // With no account the divider, copy button and account text are all removed
                    // together.
                    if(StringUtils.isEmpty(taskBean.wx_account))
                    {
                        divider.setVisibility(View.GONE);
                        btn_copy.setVisibility(View.GONE);
                        wx_account.setVisibility(View.GONE);
                    }
                    else
                    {
                        wx_account.setText(TextBuilder.create("也可复制“").append(taskBean.wx_account).append("”并打开微信搜索关注").toString());
                        btn_copy.setOnClickListener(new CopyAccountClickListener(this, taskBean));
                    }

                    Button submit_btn = dialogView.findViewById(R.id.btn_commit);
                    // Only tasks not scanned through WeChat get a custom button label.
                    if(!taskBean.scanQRCodeByWX())
                    {
                        submit_btn.setText(taskBean.qrCodeBtnText);
                    }
                    submit_btn.setOnClickListener(new ScanQrCodeClickListener(this, dialog, taskBean));


                    // Sized to the full display width with wrapped height.
                    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ScreenUtils.getInstance().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The task counts as launched once the dialog is shown, before the user scans
                    // anything.
                    presenter.onAppLaunched();
                    refreshUploadButton();

                    if(taskBean.isSignByQRCode())
                    {
                        // Sign-by-QR tasks report stats after a 30 000 ms (30 s) delay.
                        AppHelper.startTask(new DelayedTask("SignByQRCode", 30 * 1000L, new ReportTaskStatsTask(this)));
                    }

                }



            }
            else if(presenter.taskModel.task.isOpenAPPType())
            {
                if(presenter.taskModel.task.needRob())
                {
                    presenter.fetchTaskDetails(presenter.taskModel.task);
                }
                else
                {
                    // Opens the app, marks it launched, then refreshes the upload button, which
                    // needs haveLaunchedApp.
                    StringUtils.openApp(this, presenter.taskModel.task.package_name);
                    presenter.onAppLaunched();
                    refreshUploadButton();
                }
            }

        } else if (id == R.id.iv_chosen) {

            // The thumbnail's item is stored under R.id.tag1, separate from the view's default
            // tag.
            UploadScreenshotActivity.ScreenshotItem item = (UploadScreenshotActivity.ScreenshotItem) v.getTag(R.id.tag1);
            if (item.hasImage) {
                // mapIndex turns the item's position into its index within getUploadedImagePaths,
                // which lists picked images only.
                Intent intent = ImageDetailActivity.newIntent(this, getUploadedImagePaths(), mapIndex(item.position), ImageDetailActivity.pathTypeNetwork);
                startActivity(intent);
            } else {
                if (!StringUtils.isEmpty(item.bean.uploaded)) {
                    ArrayList<String> paths = new ArrayList<String>();
                    // An uploaded item opens alone, using the path kept in the view's default tag.
                    paths.add(v.getTag().toString());
                    Intent intent = ImageDetailActivity.newIntent(this, paths, 0, ImageDetailActivity.pathTypeLocal);
                    startActivity(intent);
                } else if (presenter.taskModel.task.haveLaunchedApp() && (presenter.taskModel.task.isGoingStatus() || presenter.taskModel.task.isReuploadStatus())) {
                    pendingUploadItem = item;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, item.requestCode);
                }
                else if(downloadTask  ==null || !downloadTask.isDownloading())
                {
                    showDownloadGuide();
                }
                else {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("下载中,请耐心等待下载完成后继续操作",Toast.LENGTH_LONG));

                }

            }
        } else if (id == R.id.delete_iv) {
            ((UploadScreenshotActivity.ScreenshotItem) v.getTag()).clearImage();
            // Removing an image changes the (n/m) count, so the button is redrawn.
            refreshUploadButton();
        } else if (id == R.id.btn_upload_screenshot) {
            // Submitting outside going or reupload status only shows the download guide.
            if ((!presenter.taskModel.task.isGoingStatus() && !presenter.taskModel.task.isReuploadStatus())) {
                showDownloadGuide();
                return;
            }

            if (!presenter.taskModel.task.isFromMine()) {
                ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("您之前已通过其他平台安装此应用，无法开始任务",Toast.LENGTH_LONG));
            }
            // Each field is read only when its need flag is set. The edit fields are bound in
            // showExtraParams under the same flags, so unneeded ones may be null.
            String gameAccount = null;
            if (presenter.taskModel.task.needGameAccount) {
                gameAccount = gameAccountEdit.getText().toString();
                if (StringUtils.isEmpty(gameAccount)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作",Toast.LENGTH_LONG));
                    return;
                }
            }
            String gameID = null;
            if (presenter.taskModel.task.needGameID) {
                gameID = gameIdEdit.getText().toString();
                if (StringUtils.isEmpty(gameID)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作",Toast.LENGTH_LONG));
                    return;
                }
            }
            String mobile = null;
            if (presenter.taskModel.task.needMobile) {
                mobile = mobileEdit.getText().toString();
                // Accepts exactly eleven digits starting with 1; ten digits, or a leading 2, is
                // rejected.
                if (StringUtils.isEmpty(mobile) || !Pattern.compile("^1[0-9]{10}$").matcher(mobile).matches()) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入正确的手机号码",Toast.LENGTH_LONG));
                    return;
                }
            }
            String orderNumber = null;
            if (presenter.taskModel.task.needGameOrderNumber) {
                orderNumber = orderNumberEdit.getText().toString();
                if (StringUtils.isEmpty(orderNumber)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作",Toast.LENGTH_LONG));
                    return;
                }
            }
            String name = null;
            if (presenter.taskModel.task.needName) {
                name = nameEdit.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请输入完整信息后继续操作",Toast.LENGTH_LONG));
                    return;
                }
            }
            // All required images must be present before the confirm dialog. The five values pass
            // through, null for fields the task doesn't need.
            if (allScreenshotsUploaded())//判断是否上传了截图
            {
                showSubmitConfirm(gameAccount, gameID, orderNumber, mobile, name);
            } else {
                ((AppConfig) AppHelper.instance).getMainHandler().post(new ToastMessage("请选择完截图后再上传",Toast.LENGTH_LONG));
            }
        } else if (id == R.id.layout_error) {
            // Error-report dialog; its view is set after show() for the same reason as the QR
            // dialog.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            View dialogView = View.inflate(this, R.layout.obrevel_error_report_dialog, null);
            final RadioGroup group = dialogView.findViewById(R.id.radio_group);
            final View coverLayout = dialogView.findViewById(R.id.layout_cover);
            final TextView title = dialogView.findViewById(R.id.tv_title);

            final TextView m_cancle = dialogView.findViewById(R.id.btn_cancel);
            final TextView m_yes = dialogView.findViewById(R.id.btn_confirm);
            m_cancle.setOnClickListener(new DialogDismissClickListener(this, dialog));
            // ReasonSubmitListener gets the radio group, cover layout, title, both buttons and the
            // dialog to work with.
            m_yes.setOnClickListener(new ReasonSubmitListener(this, group, coverLayout, title, m_cancle, m_yes, dialog));
            dialog.setContentView(dialogView);
        }
    }


    /**
     * Turns the picked image URI into a file path stored on the pending item, then loads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is ignored unless a pick is pending, it succeeded, and the request code
        // belongs to that item.
        if (pendingUploadItem != null && Activity.RESULT_OK == resultCode && requestCode == pendingUploadItem.requestCode) {
            //得到uri，后面就是将uri转化成file的过程。
            UploadScreenshotActivity.ScreenshotItem item = pendingUploadItem;
            // The URI is stored before its null check, so a null result also clears the item's
            // previous URI.
            Uri uri = data.getData();
            item.imageUri = uri;
            if (item.imageUri == null) {
                AppHelper.showToast("选择图片文件出错", Toast.LENGTH_LONG);
                return;

            }
            String imgPath = null;
            // API 19 (Android 4.4) brought DocumentsContract URIs, which need their ids resolved
            // before a file path can be queried.
            if (Build.VERSION.SDK_INT >= 19)//判断版本是否为4.4及以上版本
            {
                if (DocumentsContract.isDocumentUri(this, uri))//通过DocumentProvider来处理Uri
                {
                    String documentId = DocumentsContract.getDocumentId(item.imageUri);
                    if ("com.android.providers.media.documents".equals(item.imageUri.getAuthority())) {
                        // A media document id such as "image:42" splits to "42", giving the
                        // selection "_id=42" against external images.
                        String id = documentId.split(":")[1];//根据：将字符串拆分成数组
                        String selection = MediaStore.Images.Media._ID + "=" + id;

                        imgPath = queryFilePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(item.imageUri.getAuthority())) {
                        try {
                            // A downloads document id is parsed as a number and appended to the
                            // public downloads URI; a non-numeric id throws and is caught.
                            Uri contentUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                            imgPath = queryFilePath(contentUri, null);
                        } catch (NumberFormatException e) {
                            // a non-numeric id leaves imgPath null
                        }
                    }
                } else if ("content".equalsIgnoreCase(item.imageUri.getScheme()))
                {
                    // Plain content URIs are queried directly for their DATA column.
                    imgPath = queryFilePath(item.imageUri, null);
                } else if ("file".equalsIgnoreCase(item.imageUri.getScheme())) {   //file类型
                    // File URIs already carry the path.
                    imgPath = item.imageUri.getPath();
                }
                // Document URIs from other providers leave imgPath null, which leads to the
                // failure toast below.
                item.localPath = imgPath;
            } else {
                //4.4以下
                imgPath = queryFilePath(item.imageUri, null);
                // Before API 19 every URI is queried as a content URI.
                item.localPath = imgPath;
            }

            // The button is refreshed only when loadLocalImage reports success.
            if (item.localPath != null) {
                if (item.loadLocalImage()) {
                    refreshUploadButton();
                }

            } else {
                // A null path means no file could be found, and the message suggests picking
                // through the file manager.
                AppHelper.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Returns the DATA column of the first matching row, or null when the cursor is null or has no
     * rows. The cursor is closed in both cases.
     */
    public final String queryFilePath(Uri externalContentUri, String selection) {
        String imgPath;
        Cursor cursor = getContentResolver().query(externalContentUri, new String[]{MediaStore.Images.Media.DATA},
                selection, null, null);
        imgPath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return imgPath;
    }


    /**
     * Undoes onResume's registration and stops the timer so no ticks arrive after the views are
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same key as onResume, so this removes the entry that onResume registered under the class
        // name.
        DownloadManager2.getInstance().callbacks.remove(getLocalClassName());
        DownloadManager2.getInstance().detailActivityMap.remove(getLocalClassName());
        countDownView.cancelTimer();
        // Skipped when registerRewardReceiver never ran.
        if (rewardReceiver != null)
            unregisterReceiver(rewardReceiver);
    }

    /**
     * Maps bean id to local path for images picked but not yet uploaded, in item order; returns an
     * empty map when uploadItems is null.
     */
    public Map<String, String> collectUploadedMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (uploadItems != null)
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItem> entry : uploadItems.entrySet()) {
                UploadScreenshotActivity.ScreenshotItem item = entry.getValue();
                if (item.hasImage && StringUtils.isEmpty(item.bean.uploaded))
                    map.put(item.bean.id, item.localPath);
            }
        return map;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Keyed by class name, so each resume replaces the map entry for this class with this
        // instance.
        DownloadManager2.getInstance().callbacks.put(getLocalClassName(), this);
        DownloadManager2.getInstance().detailActivityMap.put(getLocalClassName(), this);
        // Runs on every resume, so coming back from settings without granting access brings the
        // prompt back.
        showPermissionPrompt();
        // Both cancelling and confirming the reward dialog go through listeners that dismiss it
        // and finish the activity.
        if (pendingReward) {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setSubtitle(TextBuilder.create("任务完成,您已获得").append(presenter.taskModel.task.rewards).append("奖励").toString());
            dialog.setOnCancelListener(new CancelDismissFinishListener(this, dialog));
            dialog.setConfirmButton("确定", new ClickDismissFinishListener(this, dialog)).show();

        }

    }

    @Override
    public void onTick(int leftSeconds) {
        // StringUtils.formatCountdown formats the remaining seconds, shown after a "剩余 " prefix.
        String time = StringUtils.formatCountdown(leftSeconds);
        countDownView.setText("剩余 " + time);
    }

    @Override
    public void onFinish() {
        // Running out of time shows the timeout dialog, whose button finishes the activity.
        showTaskError("任务已超时");
    }

    /**
     * Handles the presenter's reply to a grab request. "407" means timeout and "401"/"402" mean
     * the task is already taken, each ending in an error dialog. "200" starts the task, and
     * anything else shows MSG as a toast.
     */
    public void handleTaskResult(ScreenshotTaskBean taskBean, Bundle bundle) {
        if (taskFetchingDialog != null)
            taskFetchingDialog.dismiss();
        String ISSUCCESS = bundle.getString("ISSUCCESS");
        if ("407".equals(ISSUCCESS)) {
            showTaskError("任务已超时");
        } else if ("401".equals(ISSUCCESS) || "402".equals(ISSUCCESS)) {
            showTaskError("任务已被抢完");
        } else if ("200".equals(ISSUCCESS)) {
            taskBean.setStatusToGoing();
            // The grabbed task gets a fresh 3600 s (60 minute) limit before the countdown starts.
            taskBean.expire_time = 3600;
            // Only URL, QR and open-app tasks report status "0" here.
            if(taskBean.isUrlType() || taskBean.isQRcodeType() || taskBean.isOpenAPPType())
            {
                // 上报状态
                AppHelper.reportTask(taskBean.task_id, "screenshot_task", "0");
            }
            // The views are redrawn from the updated bean. updateActionButton must run before
            // performClick so the click reaches the listener for the new state.
            refreshUploadButton();
            updateCountdown(taskBean);
            updateErrorLayout(taskBean);
            updateProgress(taskBean);
            updateActionButton(taskBean);
            // Simulates a tap so the task proceeds at once, through the download controller or
            // this onClick depending on type.
            downloadButton.performClick();
            if(taskBean.haveNotice())
            {
                CommonDialog noticeDialog = new CommonDialog(this);
                noticeDialog.titleView.setText("任务须知");
                noticeDialog.setSubtitle(taskBean.notice).show();
            }
        } else {
            String msg = bundle.getString("MSG");
            // An empty or missing MSG falls back to a generic network error text.
            StringUtils.showToast(StringUtils.isEmpty(msg) ? "网络异常！" : msg);
        }
    }

    /**
     * Shows a transparent, non-cancelable loading dialog. The first call builds it and later calls
     * re-show it only if it is hidden.
     */
    public void showTaskFetchingDialog() {
        if (taskFetchingDialog == null) {
            View view = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
            taskFetchingDialog = new AlertDialog.Builder(this).create();
            taskFetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            taskFetchingDialog.setCancelable(false);
            // Shown before setContentView so AlertDialog's own layout doesn't replace the custom
            // view.
            taskFetchingDialog.show();
            taskFetchingDialog.setContentView(view);
        } else {
            if (!taskFetchingDialog.isShowing()) {
                taskFetchingDialog.show();
            }
        }
    }

    public void dismissProgressDialog()
    {
        // Safe to call before showProgressDialog ever ran, because of the null check.
        if(progressDialog!=null&&progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }


    /**
     * Returns false when no items are bound and true for an empty map. Otherwise every non-guide
     * item needs a picked image or a server-side upload.
     */
    public boolean allScreenshotsUploaded() {
        if (uploadItems == null)
            return false;
        for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItem> entry : uploadItems.entrySet()) {
            UploadScreenshotActivity.ScreenshotItem item = entry.getValue();
            if (!item.hasImage && StringUtils.isEmpty(item.bean.uploaded) && !item.bean.isGuide())
                return false;
        }
        return true;
    }

    /**
     * Rebuilds the upload rows from scratch, replacing uploadItems with a new map keyed by index.
     */
    public void setUploadScreenshots(int req_num, ArrayList<UploadScreenshotBean> screenshots) {
        // The label uses req_num as given, which need not equal screenshots.size().
        requireNumberView.setText("上传截图(传" + req_num + "图)");
        uploadContainer.removeAllViews();
        Map<Integer, UploadScreenshotActivity.ScreenshotItem> uploads = new LinkedHashMap<Integer, UploadScreenshotActivity.ScreenshotItem>();
        for (int i = 0; i < screenshots.size(); i++) {
            UploadScreenshotActivity.ScreenshotItem item = new UploadScreenshotActivity.ScreenshotItem();
            // bind builds each row's view from its bean and index, with this activity passed along
            // as well.
            View child = item.bind(screenshots.get(i), i, this);
            uploadContainer.addView(child);
            uploads.put(i, item);
        }
        uploadItems = uploads;
        // Redrawn so the (n/m) count matches the new items.
        refreshUploadButton();
    }

    /**
     * Converts a position in all items to an index among items with images by counting image-less
     * items before it. With images at 0, 2 and 3 and none at 1, mapIndex(2) gives 1, the slot for
     * position 2 in getUploadedImagePaths.
     */
    public int mapIndex(int i) {
        int index = i;
        if (uploadItems != null)
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItem> entry : uploadItems.entrySet()) {
                UploadScreenshotActivity.ScreenshotItem item = entry.getValue();
                if (item.hasImage)
                    continue;
                if (item.position < i)
                    index--;
            }
        return index;
    }


    public void registerRewardReceiver()
    {
        // Every successful load calls this; one receiver is enough, and only one is unregistered.
        if (rewardReceiver != null) return;
        rewardReceiver = new ScreenshotTaskReceiver(new ActivityHolder(this));
        registerReceiver(rewardReceiver, new IntentFilter("com.obrevel.screenshot.reward"));
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessState() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the activity itself to callers that need a Context.
     */
    public Context getViewContext() {
        return this;
    }

    /**
     * Null unless the launching intent added "reUpload".
     */
    public String getReUploadId() {
        return getIntent().getStringExtra("reUpload");
    }

    /**
     * Local paths of items with picked images, in item order; mapIndex indexes into this list.
     */
    public ArrayList<String> getUploadedImagePaths() {
        ArrayList<String> list = new ArrayList<String>();
        if (uploadItems != null) {
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotItem> entry : uploadItems.entrySet()) {
                UploadScreenshotActivity.ScreenshotItem item = entry.getValue();
                if (item.hasImage)
                    list.add(item.localPath);
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // With an overlay guide showing, back only hides it and the page stays.
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            // Runs after super.onBackPressed() has begun finishing the activity.
            presenter.openSurveyPage();
        }
    }

    /**
     * Places a hint image below the action button. A full-screen touch area replaces the usual
     * hotspot, so any tap hides the guide.
     */
    public void showHeadGuide() {
        partTransparentLayout.clearHighlights();
        partTransparentLayout.setBg_mask(R.drawable.transparency_drawable);
        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.pop_screen_prompt_open), ScreenUtils.getInstance().dpToPx(180f), ScreenUtils.getInstance().dpToPx(85f));
        partTransparentLayout.addConfig(config);
        config.anchorTo(downloadButton, true);
        config.gravity = Gravity.CENTER_HORIZONTAL;
        config.offsetX = ScreenUtils.getInstance().dpToPx(30f);
        config.offsetY = ScreenUtils.getInstance().dpToPx(25f);
        // Spans the whole display in pixels.
        partTransparentLayout.touchArea = new PartTransparentLayout.TouchArea(0, 0, ScreenUtils.getInstance().getDisplayMetrics().widthPixels, ScreenUtils.getInstance().getDisplayMetrics().heightPixels, new TouchHideListener(this));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();

    }

    public void showDownloadGuide() {
        partTransparentLayout.clearHighlights();
        // Cuts a hole over the action button; the returned rect also becomes the tappable spot
        // below.
        RectF rectF = partTransparentLayout.addHighlightView(downloadButton, true);
        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_svreen_02), ScreenUtils.getInstance().dpToPx(250f), ScreenUtils.getInstance().dpToPx(115f));
        partTransparentLayout.addConfig(config);
        config.anchorTo(downloadButton, true);
        config.gravity = Gravity.CENTER_HORIZONTAL;
        // Centres the 250 dp image. A 1080 px screen at density 3 gives (1080 − 750) / 2 = 165 px.
        config.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(250f)) / 2;
        // Negative, so the image sits 10 dp toward the anchor.
        config.offsetY = ScreenUtils.getInstance().dpToPx(-10f);

        // Tapping the highlighted button area hides the guide through HideClickListener.
        partTransparentLayout.addSpot(new PartTransparentLayout.HighlightSpot(rectF.left, rectF.top, rectF.right, rectF.bottom, new HideClickListener(this)));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        ((AppConfig) AppHelper.instance).getMainHandler().post(new ProgressUpdater(this, task));
    }

    @Override
    public void onDownloadEvent(String taskId, String downloadId) {
        // Only events for this page's task id mark the download as this user's.
        if(taskId.equals(getTaskIdExtra()))
        {
            presenter.markAsMine(downloadId);
        }
    }

    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds views and listeners, then starts the presenter's load with the intent's id and
        // reUpload extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_screenshot_task_details);

        StringUtils.setStatusBarColor(this, R.color.pale_white);
        StringUtils.setLightStatusBar(this, true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        titleView = findViewById(R.id.maintab_activity_head_middle);
        errorLayout = findViewById(R.id.layout_error);
        highLightTopLayout = findViewById(R.id.layout_high_light_top);
        totalRewardView = findViewById(R.id.tv_total_reward);
        requireNumberView = findViewById(R.id.tv_require_number);
        downloadButton = findViewById(R.id.download_btn);
        countdownLayout = findViewById(R.id.layout_countdown);
        downloadProgress = findViewById(R.id.download_progress);
        iconView = findViewById(R.id.icon_iv);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        subTaskLayout = findViewById(R.id.layout_sub_task);
        uploadContainer = findViewById(R.id.container_upload_item);
        nameView = findViewById(R.id.name_tv);
        TextView reward = findViewById(R.id.tv_reward);
        rewardsView = findViewById(R.id.rewards_tv);
        failReasonView = findViewById(R.id.tv_task_failed_reason);
        signByOpenAppView = findViewById(R.id.tv_sign_by_open_app_request);
        countDownView = findViewById(R.id.tv_countdown);

        failReasonLayout = findViewById(R.id.layout_fail_reason);
        signByOpenAppLayout = findViewById(R.id.layout_sign_by_open_app);
        uploadScreenshotLayout = findViewById(R.id.layout_upload_screenshot);
        uploadButton = findViewById(R.id.btn_upload_screenshot);
        operationRequestView = findViewById(R.id.operation_request_tv);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        headRightButton.setOnClickListener(this);
        subTaskLayout.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        partTransparentLayout = findViewById(R.id.layout_part_transparent);
        // Cast to the concrete progress view that updateProgress calls.
        taskProgress = (ScreenshotTaskProgress) findViewById(R.id.view_task_progress);
        // Created only after every view is bound, because the load may call back into the view
        // setters.
        presenter = new ScreenshotTaskPresenter(this);
        presenter.processUploadedImage(getTaskIdExtra(), getReUploadId());
    }

    /**
     * Reveals the extra-input section and only the fields the task needs, pre-filling each from
     * the bean's upload value.
     */
    public void showExtraParams(ScreenshotTaskBean taskBean) {
        if (taskBean.needGameAccount || taskBean.needGameID || taskBean.needGameOrderNumber || taskBean.needMobile || taskBean.needName) {
            View layout_extra_param = findViewById(R.id.layout_extra_param);
            layout_extra_param.setVisibility(View.VISIBLE);

            if (taskBean.needGameAccount) {
                View layout_game_account = findViewById(R.id.layout_game_account);
                layout_game_account.setVisibility(View.VISIBLE);
                gameAccountEdit = findViewById(R.id.et_game_account);
                gameAccountEdit.setText(taskBean.uploadGameAccount);
            }
            if (taskBean.needGameID) {
                View layout_game_id = findViewById(R.id.layout_game_id);
                layout_game_id.setVisibility(View.VISIBLE);
                gameIdEdit = findViewById(R.id.et_game_id);
                gameIdEdit.setText(taskBean.uploadGameID);
            }
            if (taskBean.needGameOrderNumber) {
                View layout_game_order_number = findViewById(R.id.layout_game_order_number);
                layout_game_order_number.setVisibility(View.VISIBLE);
                orderNumberEdit = findViewById(R.id.et_game_order_number);
                orderNumberEdit.setText(taskBean.uploadGameOrderNumber);
            }
            if (taskBean.needMobile) {
                View layout_mobile_id = findViewById(R.id.layout_mobile_id);
                layout_mobile_id.setVisibility(View.VISIBLE);
                mobileEdit = findViewById(R.id.et_mobile_id);
                mobileEdit.setText(taskBean.uploadMobile);
            }
            if (taskBean.needName) {
                View layout_name = findViewById(R.id.layout_name);
                layout_name.setVisibility(View.VISIBLE);
                nameEdit = findViewById(R.id.et_name);
                nameEdit.setText(taskBean.uploadName);
            }

        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the submit-success ad dialog; any dismissal finishes the activity through
     * FinishOnDismissListener.
     */
    public void showRewardDialog(String checkTime, ArrayList<Stage> stages, boolean b, String finishTaskTick, String swf_data) {
        int iconResId = R.mipmap.public_pop_top_money_icon;
        String title = "提交成功";
        String text = "将在" + checkTime;
        HomeEntryBean entryBean = null;
        if(!StringUtils.isEmpty(swf_data))
        {
            // A non-empty swf_data is parsed as JSON into the entry bean passed to the dialog.
            entryBean = new Gson().fromJson(swf_data, HomeEntryBean.class);
        }
        if(!StringUtils.isEmpty(finishTaskTick))
        {
            // A non-empty finishTaskTick switches to the completed-task wording with an empty
            // title.
            title = "";
            text = "恭喜,已完成任务";
        }

        AdDialogFactory.showAdDialog(this, true, iconResId, title, finishTaskTick, text, stages, true, false,entryBean,"继续赚钱", new EmptyClickListener(this), true, null, null).setOnDismissListener(new FinishOnDismissListener(this));

    }

    public void finishActivity(boolean b) {
        // true opens the survey page before finishing.
        if(b)
            presenter.openSurveyPage();
        finish();
    }

    /**
     * Highlights the action button with a centred 224 dp hint; tapping the hole runs
     * GuideDismissListener.
     */
    public void showSubmitGuide() {
        partTransparentLayout.clearHighlights();
        RectF rectF = partTransparentLayout.addHighlightView(downloadButton, true);
        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_3), ScreenUtils.getInstance().dpToPx(224f), ScreenUtils.getInstance().dpToPx(126f));
        partTransparentLayout.addConfig(config);
        config.anchorTo(downloadButton, true);
        config.gravity = Gravity.CENTER_HORIZONTAL;
        // Same centring as the download guide: a 1080 px screen at density 3 gives (1080 − 672) /
        // 2 = 204 px.
        config.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(224f)) / 2;
        config.offsetY = ScreenUtils.getInstance().dpToPx(-10f);
        partTransparentLayout.addSpot(new PartTransparentLayout.HighlightSpot(rectF.left, rectF.top, rectF.right, rectF.bottom, new GuideDismissListener(this)));
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showUploadScreenshotLayout() {
        uploadScreenshotLayout.setVisibility(View.VISIBLE);
        // The guide sequence starts only for a task not yet begun, run through the app executor by
        // GuideStarter.
        if(presenter.taskModel.task.isNormalStatus())
        {
            AppConfig appConfig = (AppConfig) AppHelper.instance;
            appConfig.getExecutor().execute(new GuideStarter(this));
        }
    }

    /**
     * First guide step: highlights the top layout with a hint, plus a "next" image whose area
     * starts the next step.
     */
    public void showUploadGuide() {
        partTransparentLayout.clearHighlights();
        partTransparentLayout.addHighlightView(highLightTopLayout, true);
        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_02), ScreenUtils.getInstance().dpToPx(232f), ScreenUtils.getInstance().dpToPx(125f));
        partTransparentLayout.addConfig(config);
        config.anchorTo(highLightTopLayout, true);
        config.gravity = Gravity.LEFT;
        config.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(232f)) / 2;
        config.offsetY = ScreenUtils.getInstance().dpToPx(10f);

        PartTransparentLayout.HighlightConfig config2 = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next), ScreenUtils.getInstance().dpToPx(105f), ScreenUtils.getInstance().dpToPx(44f));
        partTransparentLayout.addConfig(config2);
        // Computed after config's anchor and offsets are set, so the next image is placed relative
        // to the hint's final bounds.
        config2.anchorRect = new RectF(config.getLeft(), config.getTop(), config.getRight(), config.getBottom());
        config2.gravity = Gravity.LEFT;
        config2.offsetX = ScreenUtils.getInstance().dpToPx(127f);
        config2.offsetY = ScreenUtils.getInstance().dpToPx(30f);
        // The tappable spot covers the next image, not the highlighted layout.
        partTransparentLayout.addSpot(new PartTransparentLayout.HighlightSpot(config2.getLeft(), config2.getTop(), config2.getRight(), config2.getBottom(), new StartTaskClickListener(this)));


        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }



    /**
     * Final guide step: a centred 360 dp image with a next button that triggers submission through
     * SubmitClickListener.
     */
    public void showCompleteGuide() {
        partTransparentLayout.clearHighlights();
        PartTransparentLayout.HighlightConfig config = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_03), ScreenUtils.getInstance().dpToPx(360f), ScreenUtils.getInstance().dpToPx(370f));
        partTransparentLayout.addConfig(config);
        config.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(360f)) / 2;
        // Centres on a 440 dp box, not the 370 dp image. A 2340 px screen at density 3 gives (2340
        // − 1320) / 2 = 510 px.
        config.offsetY = (ScreenUtils.getInstance().getDisplayMetrics().heightPixels - ScreenUtils.getInstance().dpToPx(440f)) / 2;

        PartTransparentLayout.HighlightConfig config2 = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next), ScreenUtils.getInstance().dpToPx(105f), ScreenUtils.getInstance().dpToPx(44f));
        partTransparentLayout.addConfig(config2);
        // config has no anchor, so its bounds come from the offsets above.
        config2.anchorRect = new RectF(config.getLeft(), config.getTop(), config.getRight(), config.getBottom());
        config2.gravity = Gravity.LEFT;
        config2.offsetX = ScreenUtils.getInstance().dpToPx(235f);
        partTransparentLayout.addSpot(new PartTransparentLayout.HighlightSpot(config2.getLeft(), config2.getTop(), config2.getRight(), config2.getBottom(), new SubmitClickListener(this)));


        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showPermissionPrompt()
    {
        // Checked only on API 21 and up, when the usage-access setting exists and access is not
        // yet granted.
        if (Build.VERSION.SDK_INT > 20 && !StringUtils.hasUsageAccessPermission()) {
            boolean need = StringUtils.canRequestUsageAccess();
            if (need)
                showPermissionDialog("需开启权限，才能正常发放奖励哦~");
        }

    }

    public void showToast(String msg) {
        AppHelper.showToast(msg, Toast.LENGTH_LONG);
    }

    public void showPermissionDialog(String msg) {
        // Dismisses an earlier prompt so repeated resumes don't stack dialogs.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        noticeDialog = new CommonDialog(this);
        noticeDialog.subtitleView.setText(Html.fromHtml(msg));
        // Confirming opens the usage-access route; cancelling finishes the activity.
        noticeDialog.setConfirmButton("去设置", new UsageAccessClickListener(this)).setCancelButton("取消", new FinishClickListener(this)).show();
    }

    public void showTaskError(String msg) {
        // Skips the dialog when the activity is finishing, since there is no live window to attach
        // it to.
        if (StringUtils.isActivityFinishing(this))
            return;
        final CommonDialog dialog = new CommonDialog(this);
        dialog.subtitleView.setText(Html.fromHtml(msg));
        // The only button dismisses the dialog and finishes the activity.
        dialog.setConfirmButton("知道了", new ClickDismissFinishButtonListener(this)).show();
    }

    /**
     * Asks for final confirmation; the listener gets the dialog and all five field values to
     * submit.
     */
    public void showSubmitConfirm(final String gameAccount, final String gameId, final String orderNumber, final String mobile, final String name) {
        final CommonDialog dialog = new CommonDialog(this);

        dialog.titleView.setText("确定提交截图?");
        dialog.subtitleView.setText(Html.fromHtml("提交后将不能再修改"));

        dialog.showCancelButton().setConfirmButton("", new ConfirmDialogClickListener(this,dialog,gameAccount,gameId,orderNumber,mobile,name)).show();
    }

}
