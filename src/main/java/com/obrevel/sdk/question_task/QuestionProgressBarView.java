/*
 * Compound FrameLayout that inflates a question progress bar and redraws it for a given question
 * count and progress. The constructor runs initViews, so bgLine, questionContainer and
 * yellowBackground are bound before setQuestionProgress is called. Each setQuestionProgress call
 * insets the background line, rebuilds one labelled marker per question across a 250dp track, and
 * sizes the yellow bar by the answered fraction.
 */
package com.obrevel.sdk.question_task;

import app.core.AppConfig;
import app.core.AppHelper;
import app.util.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionProgressBarView extends FrameLayout {

    public ViewGroup questionContainer;
    public View yellowBackground;
    public ViewGroup bgLine;

    public QuestionProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // The inflater comes from the application held by AppHelper rather than from this view's
        // context, so inflated views resolve styles against the application theme.
        LayoutInflater inflater = LayoutInflater.from(((AppConfig) AppHelper.instance).application);
        inflater.inflate(R.layout.obrevel_question_progress_bar, this, true);

        bgLine = this.findViewById(R.id.bg_line);
        questionContainer = this.findViewById(R.id.container_question_progress);
        yellowBackground = this.findViewById(R.id.view_bg_yellow);
    }

    /**
     * 设置进度
     *
     * @param session  题目总数
     * @param progress 当前进度
     */
    public void setQuestionProgress(int session, int progress) {
        RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) bgLine.getLayoutParams();
        // Half of one question's slot width minus 3dp, so the line runs between the first and last
        // markers. With dpToPx(250)=750 and session=5: 750/5=150, /2=75, minus dpToPx(3)=9 gives
        // 66px on each side. session must be positive, because 0 throws ArithmeticException here.
        int margin = (ScreenUtils.getInstance().dpToPx(250.0F) / session) / 2 - ScreenUtils.getInstance().dpToPx(3.0F);
        LayoutParams.setMargins(margin, 0, margin, 0);
        bgLine.setLayoutParams(LayoutParams);

        List<RedPackageStage> stages = new ArrayList<>();
        // Labels are 1-based, giving "第1题" through "第session题".
        for (int i = 1; i <= session; i++) {
            RedPackageStage mStage = new RedPackageStage();
            mStage.bottom = "第" + i + "题";
            stages.add(mStage);
        }

        // Old markers are cleared first, so repeated calls replace the row instead of appending to
        // it.
        questionContainer.removeAllViews();

        for (int i = 0; i < stages.size(); i++) {
            RedPackageStage stage = stages.get(i);
            LayoutInflater inflater = LayoutInflater.from(((AppConfig) AppHelper.instance).application);
            View view = inflater.inflate(R.layout.obrevel_question_progress_bar_item, questionContainer, false);
            View spotView = view.findViewById(R.id.iv_spot);
            TextView textView = view.findViewById(R.id.ff);
            textView.setText(stage.bottom);
            spotView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = yellowBackground.getLayoutParams();
            // Negative progress is clamped to 0. There is no upper clamp, so progress above
            // session makes the bar wider than 250dp.
            if (progress <= 0) {
                progress = 0;
            }
            // The code multiplies before dividing to keep integer precision. With 750px, progress
            // 2 and session 5 this gives 1500/5=300px, and the added 6dp (18px) makes the width
            // 318px.
            int width = ScreenUtils.getInstance().dpToPx(250.0F) * progress / session;
            layoutParams.width = width + ScreenUtils.getInstance().dpToPx(6.0F);

            questionContainer.addView(view);
        }
    }
}
