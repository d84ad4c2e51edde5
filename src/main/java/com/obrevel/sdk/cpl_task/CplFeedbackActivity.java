package com.obrevel.sdk.cpl_task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity2;
import app.core.AppHelper;
import app.core.task.CustomerServiceClickListener;
import app.core.task.FeedbackDismissListener;
import app.core.task.FeedbackImageLoader;
import app.imageload.ImageLoader;
import app.core.task.FeedbackImageLoader2;
import app.core.task.FeedbackPresenter;
import app.core.task.FeedbackSubmitListener;
import app.core.task.FeedbackValidator;

import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback for a CPL task whose progress did not sync: the game account, what did not sync (one of
 * three options), a screenshot for each sample and a remark are uploaded. A feedback already sent
 * shows its state and reply instead, with a button for a new one.
 */
public class CplFeedbackActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Index 0, 1 and 2 belong to firstOption, secondOption and thirdOption, in that order.
     */
    public static final String[] OPTIONS = {"等级/进度不同步", "充值不同步", "其他"};

    public FeedbackPresenter presenter;
    public CplFeedbackBean feedback;
    public View loadingView;
    public View errorView;
    public LinearLayout contentLayout;
    public EditText accountEdit;
    public EditText remarkEdit;
    public TextView firstOption;
    public TextView secondOption;
    public TextView thirdOption;
    public List<FeedbackViewHolder> sampleHolders = new ArrayList<>();
    public FeedbackViewHolder pendingHolder;
    public ProgressDialog progressDialog;

    // A screenshot sent with the earlier feedback.
    public static class ViewHolder {
        public UploadScreenshotBean item;
        public ImageView imageView;
    }

    // A sample to follow, and the screenshot the user picked for it.
    public static class FeedbackViewHolder {
        public UploadScreenshotBean bean;
        public AutoAdjustHeightImageView imageView;
        public ImageView chosenView;
        public String localPath;
        public int requestCode;
    }

    public static void start(Activity activity, String taskId) {
        activity.startActivity(new Intent(activity, CplFeedbackActivity.class).putExtra("id", taskId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FeedbackPresenter(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        loadingView = new ProgressBar(this);
        root.addView(loadingView);
        TextView error = new TextView(this);
        error.setText("加载失败，点击重试");
        error.setOnClickListener(this);
        errorView = error;
        root.addView(errorView);
        ScrollView scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
        root.addView(scrollView);
        setContentView(root);
        load();
    }

    public void load() {
        showLoading();
        // The task id comes from the "id" extra that start sets.
        presenter.submit(getIntent().getStringExtra("id"));
    }

    @Override
    public void onClick(View v) {
        if (v == errorView) {
            load();
        } else if (v == firstOption || v == secondOption || v == thirdOption) {
            // Single choice: only the clicked option stays selected, then all three marks are
            // redrawn.
            firstOption.setSelected(v == firstOption);
            secondOption.setSelected(v == secondOption);
            thirdOption.setSelected(v == thirdOption);
            for (TextView option : new TextView[]{firstOption, secondOption, thirdOption}) {
                option.setText((option.isSelected() ? "● " : "○ ") + OPTIONS[option == firstOption ? 0 : option == secondOption ? 1 : 2]);
            }
        } else if (v.getTag() instanceof FeedbackViewHolder) {
            // Remembers which sample the picked image is for; onActivityResult checks its request
            // code.
            pendingHolder = (FeedbackViewHolder) v.getTag();
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pendingHolder.requestCode);
        }
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        // Any earlier dialog is dismissed first, so repeated calls leave only one showing.
        hideProgress();
        progressDialog = new ProgressDialog(this);
        // The user cannot close it by hand; hideProgress must close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // The upload went through: the message, then the page closes.
    public void showSuccess(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setCancelable(false).create();
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new FeedbackDismissListener(this, dialog));
        dialog.setView(ok);
        dialog.show();
    }

    public void bindFeedback(CplFeedbackBean bean) {
        updateFeedback(bean);
        refreshView();
    }

    public void updateFeedback(CplFeedbackBean bean) {
        this.feedback = bean;
    }

    // Draws the form, or the state of the feedback already sent.
    public void refreshView() {
        // Rebuilt from scratch, and the holders are cleared so checks and uploads see only the
        // current rows.
        contentLayout.removeAllViews();
        sampleHolders.clear();
        // Null screenshots count as none.
        List<UploadScreenshotBean> screenshots = feedback.screenshots != null ? feedback.screenshots : new ArrayList<UploadScreenshotBean>();
        // Any state but 0 shows the sent feedback; state 1 reads as "processing".
        if (!feedback.isNormalState()) {
            addText(feedback.isRepliedState() ? "客服已回复" : "反馈处理中，请耐心等待");
            if (feedback.reply != null) {
                addText(feedback.reply);
            }
            for (UploadScreenshotBean item : screenshots) {
                // Only screenshots with an uploaded image get a row.
                if (item.uploaded != null && item.uploaded.length() > 0) {
                    ViewHolder holder = new ViewHolder();
                    holder.item = item;
                    holder.imageView = new ImageView(this);
                    contentLayout.addView(holder.imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight()));
                    // Posted so the load runs after this method returns, once the view is in the
                    // layout.
                    holder.imageView.post(new FeedbackImageLoader(holder));
                }
            }
            Button again = new Button(this);
            again.setText("重新反馈");
            again.setOnClickListener(new FeedbackSubmitListener(this, feedback));
            contentLayout.addView(again);
        } else {
            addText("游戏ID或注册账号");
            accountEdit = new EditText(this);
            accountEdit.setText(feedback.game_account);
            contentLayout.addView(accountEdit);
            addText("不同步内容");
            // The option views are made afresh on each draw, so none starts selected.
            firstOption = addOption(0);
            secondOption = addOption(1);
            thirdOption = addOption(2);
            // Codes run 100, 101, ... in sample order. For example, the third sample uses 102.
            int requestCode = 100;
            for (UploadScreenshotBean bean : screenshots) {
                FeedbackViewHolder holder = new FeedbackViewHolder();
                holder.bean = bean;
                holder.requestCode = requestCode++;
                if (bean.upload_introduce != null) {
                    addText(bean.upload_introduce);
                }
                LinearLayout row = new LinearLayout(this);
                holder.imageView = new AutoAdjustHeightImageView(this, null);
                row.addView(holder.imageView, new LinearLayout.LayoutParams(0, imageHeight(), 1));
                holder.chosenView = new ImageView(this);
                holder.chosenView.setImageResource(android.R.drawable.ic_menu_add);
                // The tag lets onClick find the holder of the tapped row.
                holder.chosenView.setTag(holder);
                holder.chosenView.setOnClickListener(this);
                row.addView(holder.chosenView, new LinearLayout.LayoutParams(0, imageHeight(), 1));
                contentLayout.addView(row);
                holder.imageView.post(new FeedbackImageLoader2(holder));
                sampleHolders.add(holder);
            }
            addText("补充说明");
            remarkEdit = new EditText(this);
            remarkEdit.setText(feedback.more_info);
            contentLayout.addView(remarkEdit);
            Button submit = new Button(this);
            submit.setText("提交");
            submit.setOnClickListener(new FeedbackValidator(this));
            contentLayout.addView(submit);
        }
        // The customer service link shows in both states.
        TextView service = addText("联系客服");
        service.setOnClickListener(new CustomerServiceClickListener(this));
    }

    public TextView addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        contentLayout.addView(view);
        return view;
    }

    public TextView addOption(int index) {
        TextView option = addText("○ " + OPTIONS[index]);
        option.setOnClickListener(this);
        return option;
    }

    // Every sample has its screenshot picked.
    public boolean isScreenshotSelected() {
        // With no samples this is true.
        for (FeedbackViewHolder holder : sampleHolders) {
            if (holder.localPath == null) {
                return false;
            }
        }
        return true;
    }

    // The picked screenshots by sample id, as the upload sends them.
    public Map<String, String> getUploadImages() {
        // A LinkedHashMap keeps sample order. An unpicked sample maps to null, and a repeated id
        // keeps only its last path.
        Map<String, String> images = new LinkedHashMap<>();
        for (FeedbackViewHolder holder : sampleHolders) {
            images.put(holder.bean.id, holder.localPath);
        }
        return images;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a later result never reuses an old holder.
        FeedbackViewHolder holder = pendingHolder;
        pendingHolder = null;
        // On cancel, on another request, or with no image, the earlier pick stays as it was.
        if (holder == null || requestCode != holder.requestCode || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The request code and time in the name keep repeated picks from overwriting each other.
        String path = copyToCache(data.getData(), "feedback_" + holder.requestCode);
        if (path == null) {
            AppHelper.showToast("选择图片文件出错", Toast.LENGTH_LONG);
            return;
        }
        holder.localPath = path;
        // The preview is decoded at ImageLoader.targetSize, not full size.
        holder.chosenView.setImageBitmap(ImageLoader.decodeBitmap(path, ImageLoader.targetSize, ImageLoader.targetSize, false));
    }

    // The picked image as a file of the cache dir; null when it can't be read.
    public String copyToCache(Uri uri, String name) {
        File file = new File(getCacheDir(), name + "_" + System.currentTimeMillis() + ".jpg");
        // Both streams close on every path; any failure to open or copy is logged and yields null.
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            AppHelper.logException(e);
            return null;
        }
    }

    // Height of the screenshot rows: 160 dp.
    public int imageHeight() {
        // For example, density 2.0 gives 320 px.
        return (int) (160 * getResources().getDisplayMetrics().density);
    }
}
