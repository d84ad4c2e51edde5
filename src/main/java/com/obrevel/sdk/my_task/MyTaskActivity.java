/*
 * Task list screen driven by MyTaskPresenter, which is created with this activity and asked to
 * load tasks on every resume. The show methods switch between the loading, network error and
 * content layouts and fill the lists. Two tab buttons switch the main list between task_list and
 * cpl_list, read from the presenter's repository model. A four-column grid shows recommend_list
 * when there is one.
 */
package com.obrevel.sdk.my_task;

import app.base.BaseActivity2;
import app.base.ActivityCallback;
import common.util.TextBuilder;
import app.home.guide.HomeRepository;
import app.mytask.ui.MyTaskPresenter;
import app.mytask.ui.TaskListAdapter;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

/**
 * 我的任务页面
 */
public class MyTaskActivity extends BaseActivity2 implements View.OnClickListener, ActivityCallback {
    public TextView headRightText;
    public View loadingView, netErrorView, successView,
            failButton, emptyView, tabsLayout, answerTaskButton, recommendLayout, cplTaskButton;
    public RecyclerView taskRecycler, recommendRecycler;
    public TaskListAdapter taskAdapter = new TaskListAdapter();
    public app.core.adapter.TaskListAdapter recommendAdapter = new app.core.adapter.TaskListAdapter();
    public MyTaskPresenter taskLoader;
    /**
     * Makes onResume pass true to loadTasks only the first time, and false on later returns to the
     * screen.
     */
    public boolean firstResume = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTaskActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_my_task);
        StringUtils.setStatusBarColor(this, R.color.pale_white);
        StringUtils.setLightStatusBar(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successView = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);

        tabsLayout = findViewById(R.id.layout_tabs);
        answerTaskButton = findViewById(R.id.btn_answer_task);
        recommendLayout = findViewById(R.id.layout_recommend);

        cplTaskButton = findViewById(R.id.btn_cpl_task);
        answerTaskButton.setOnClickListener(this);
        cplTaskButton.setOnClickListener(this);
        // The answer tab starts selected; the selection state decides which list showTasks shows
        // when both kinds exist.
        answerTaskButton.setSelected(true);

        headRightText = findViewById(R.id.tv_head_right);
        recommendRecycler = findViewById(R.id.rv_recommend);
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        recommendRecycler.setAdapter(recommendAdapter);

        taskRecycler = findViewById(R.id.rv);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskRecycler.setAdapter(taskAdapter);
        // The adapter receives the empty-state view to manage itself.
        taskAdapter.emptyView = emptyView;

        headRightText.setText(TextBuilder.create("ID:").append(HomeRepository.getUserId()).toString());
        taskLoader = new MyTaskPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // Retry after a network error loads again with true, as on the first resume.
            taskLoader.loadTasks(true);
        } else if (id == R.id.btn_answer_task) {
            // Tapping the tab that is already selected does nothing; otherwise the list is read
            // from the repository's myTaskModel, which must have been loaded already.
            if (answerTaskButton.isSelected())
                return;
            taskAdapter.setTasks(taskLoader.repository.myTaskModel.task_list);
            answerTaskButton.setSelected(true);
            cplTaskButton.setSelected(false);
        } else if (id == R.id.btn_cpl_task) {
            if (cplTaskButton.isSelected())
                return;
            taskAdapter.setTasks(taskLoader.repository.myTaskModel.cpl_list);
            cplTaskButton.setSelected(true);
            answerTaskButton.setSelected(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        taskLoader.loadTasks(firstResume);
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter's countdown views are cleared whenever the screen stops being visible.
        taskAdapter.clearCountDownViews();
    }

    public void showTasks(MyTaskModelBean bean) {
        // Tabs appear only when both kinds exist, and the selected tab picks the list. Otherwise
        // the tabs hide, and cpl_list is shown only when it is the sole kind; task_list is shown
        // in every other case, including when neither exists.
        if (bean.haveCplTask() && bean.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (!cplTaskButton.isSelected())
                taskAdapter.setTasks(bean.task_list);
            else
                taskAdapter.setTasks(bean.cpl_list);
        } else {
            tabsLayout.setVisibility(View.GONE);
            if (!bean.haveCplTask())
                taskAdapter.setTasks(bean.task_list);
            else
                taskAdapter.setTasks(bean.cpl_list);
        }

        if (bean.haveRecommendTask()) {
            recommendLayout.setVisibility(View.VISIBLE);
            // The list is assigned directly, so notifyDataSetChanged is what makes the grid
            // redraw.
            recommendAdapter.tasks = bean.recommend_list;
            recommendAdapter.notifyDataSetChanged();
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each show method leaves exactly one of the loading, error and content views visible.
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
