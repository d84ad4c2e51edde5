package app.question.task.ui;

import android.view.View;

import com.obrevel.sdk.R;

import app.core.AppHelper;
import common.util.TextBuilder;

/**
 * Handles a tap on one option of a multiple-choice question.
 */
public class AnswerOptionClickListener implements View.OnClickListener {
    public final QuestionTaskItemView.AnswerHolder holder;

    public AnswerOptionClickListener(QuestionTaskItemView.AnswerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Same gating as text submit: the task must be in progress and the app launched before any
        // option can be picked.
        if (!this.holder.taskView.getTaskItem().isDoing()) {
            if (!this.holder.taskView.getTaskItem().isNoRemain()) {
                try {
                    this.holder.taskView.scheduleGuideStep();
                } catch (Exception unused) {
                }
            }
        } else if (this.holder.taskView.getTaskItem().haveLaunchedApp()) {
            // The tapped view's tag is its AnswerHolder; the group tracks the single selected
            // holder.
            QuestionTaskItemView.AnswerHolder tag = (QuestionTaskItemView.AnswerHolder) view.getTag();
            // Tapping an already selected option does nothing, so each selection submits only
            // once.
            if (!tag.selected) {
                QuestionTaskItemView.AnswerHolder previous = tag.group.selectedHolder;
                if (previous != null) {
                    previous.deselect();
                }
                tag.group.selectedHolder = tag;
                tag.selected = true;
                tag.labelView.setTextColor(tag.taskView.getResources().getColor(R.color.question_answer_color_pressed));
                tag.optionView.setTextColor(tag.taskView.getResources().getColor(R.color.question_option_color_pressed));
                // Padding is saved first because setBackgroundResource can reset it to the
                // drawable's own padding.
                int paddingLeft = tag.container.getPaddingLeft();
                int paddingTop = tag.container.getPaddingTop();
                int paddingRight = tag.container.getPaddingRight();
                int paddingBottom = tag.container.getPaddingBottom();
                tag.container.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
                tag.container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                tag.optionView.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);
                // Text is null for an option answer, unlike the typed path, which passes indices
                // 0,0 and the text.
                QuestionTaskItemView.submitAnswer(tag.taskView, tag.questionIndex, tag.option.aid, null);
            }
        } else if (QuestionTaskItemView.needsInstall(this.holder.taskView)) {
            AppHelper.showToast(TextBuilder.create("答案在").append(this.holder.taskView.getTaskItem().name).append("里,安装打开应用再答题").toString(), 1);
        } else {
            try {
                this.holder.taskView.scheduleGuideHint();
            } catch (Exception unused) {
            }
        }
    }
}
