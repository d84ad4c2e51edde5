/*
 * Shows the detail screen of one question task, opened through start with the task id stored as an
 * extra. onCreate binds the views and creates a TaskSubmitter bound to this activity. Each
 * onResume asks that submitter to submit, passing true only on the first resume. showLoading,
 * showNetError and showSuccess switch between three mutually exclusive panels, and showItem
 * renders a loaded model into the success panel. Each resume also checks usage-access permission
 * and may prompt the user to grant it.
 */
package com.obrevel.sdk.question_task;

import app.base.ActivityCallback;
import app.base.BaseActivity2;
import app.dialog.CommonDialog;
import app.question.task.ui.QuestionTaskItemView;
import app.question.task.ui.TaskItemView;
import app.question.task.ui.ActivityExitListener;
import app.question.task.ui.UsageAccessClickListener;
import app.question.task.ui.TaskSubmitter;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

/**
 * 答题详情界面
 */
public class QuestionTaskDetailActivity extends BaseActivity2 implements ActivityCallback, View.OnClickListener {

    public View loadingView, netErrorLayout, failButton;
    public View rightHeadButton; // 客服按钮
    public TextView titleView;
    public ViewGroup successLayout;
    public QuestionTaskItemView itemView;
    public TaskItemView signItemView;
    public CommonDialog dialogBuilder;
    /**
     * True until the first onResume passes it to submit, so later resumes submit with false.
     */
    public boolean firstResume = true;
    public TaskSubmitter presenter;

    /**
     * The id travels under the "id" key that getTaskIdExtra reads back, which returns null if the
     * extra is absent.
     */
    public static void start(Context context, String id) {
        Intent i = new Intent(context, QuestionTaskDetailActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    /**
     * 显示弹窗，引导授予应用使用情况访问权限。
     *
     * @param msg 弹窗文案
     */
    public void showDialog(String msg) {
        // A dialog that is already showing is dismissed before the reference is replaced, so
        // repeated calls never stack dialogs.
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
        dialogBuilder = new CommonDialog(this);
        // msg is parsed as HTML, so markup in the text is rendered rather than shown literally.
        dialogBuilder.subtitleView.setText(Html.fromHtml(msg));
        dialogBuilder.setConfirmButton("去设置", new UsageAccessClickListener(QuestionTaskDetailActivity.this))
                .setCancelButton("取消", new ActivityExitListener(QuestionTaskDetailActivity.this))
                .show();
    }

    /**
     * 显示任务详情
     *
     * @param item 展示item信息
     */
    public void showItem(QuestionTaskItemModelBean item) {
        // The two item views are cached and reused across calls. Clearing the container detaches
        // the cached view, so it can be added again without the exception thrown for a view that
        // already has a parent.
        successLayout.removeAllViews();
        // Sign tasks get a TaskItemView and all other tasks a QuestionTaskItemView, each created
        // lazily and sharing the same presenter.
        if (item.item.isQuestionSignTask()) {
            if (signItemView == null) {
                signItemView = new TaskItemView(presenter);
            }
            signItemView.setItem(item.item);
            successLayout.addView(signItemView);
        } else {
            if (itemView == null) {
                itemView = new QuestionTaskItemView(presenter);
            }
            itemView.setItem(item.item);
            successLayout.addView(itemView);
        }
        titleView.setText(item.item.name);
    }

    public void checkPermission() {
        // SDK_INT > 20 means API 21 and above, where usage stats access exists.
        if (Build.VERSION.SDK_INT > 20) { // 需要加上版本限制
            if (!StringUtils.hasUsageAccessPermission()) { // 是否有使用情况访问权限
                // The dialog appears only when the permission is missing and can be requested;
                // otherwise nothing happens.
                if (StringUtils.canRequestUsageAccess()) { // 是否可以引导去设置这个权限
                    String msg = "需开启权限，才能正常发放奖励哦";
                    showDialog(msg);
                }
            }
        }
    }

    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retry after a network error submits with true, the same flag used on the first
            // resume.
            presenter.submit(true);
        } else if (id == R.id.btn_answer_task) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_question_task_detail);
        StringUtils.setStatusBarColor(this, R.color.pale_white);
        StringUtils.setLightStatusBar(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_head_title);
        rightHeadButton = findViewById(R.id.btn_head_layout_right);
        // The presenter must exist before onResume, which calls it on every resume.
        presenter = new TaskSubmitter(this);
        SDKHomeActivity.initCustomerService(rightHeadButton);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks are needed because showItem creates these views lazily, and neither may
        // exist if no item was shown.
        if (itemView != null) {
            itemView.unbindTaskItem();
        }
        if (signItemView != null) {
            signItemView.unregisterCallbacks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read before it is cleared, so only the first resume submits with true.
        presenter.submit(firstResume);
        if (firstResume) {
            firstResume = false;
        }
        // The check runs on every resume, so returning from settings without granting the
        // permission shows the prompt again.
        checkPermission();
    }
}
