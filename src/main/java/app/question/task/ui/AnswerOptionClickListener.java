/*
 * Handles a tap on one answer option of a question task, choosing between guiding the user,
 * warning them, or recording the option as the only selection in its group. When the task is in
 * progress and its app has been launched, the tapped option, taken from the view's tag, replaces
 * any earlier selection in its group, is restyled as pressed, and is submitted through
 * QuestionTaskItemView.runTask with its question id and answer id. In every other state the tap
 * leads to a guide step, a toast or a guide hint.
 */
package app.question.task.ui;

import android.view.View;

import com.obrevel.sdk.R;

import app.core.AppHelper;
import common.util.TextBuilder;

public class AnswerOptionClickListener implements View.OnClickListener {
    public final QuestionTaskItemView.AnswerHolder holder;

    public AnswerOptionClickListener(QuestionTaskItemView.AnswerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A task that has not started only gets the guide step, and only while shares remain; any
        // exception from the guide is swallowed.
        if (!this.holder.taskView.getTaskItem().isDoing()) {
            if (!this.holder.taskView.getTaskItem().isNoRemain()) {
                try {
                    this.holder.taskView.scheduleGuideStep();
                } catch (Exception unused) {
                }
            }
        } else if (this.holder.taskView.getTaskItem().haveLaunchedApp()) {
            QuestionTaskItemView.AnswerHolder tag = (QuestionTaskItemView.AnswerHolder) view.getTag();
            // Tapping the option that is already selected does nothing, so the same answer is not
            // submitted twice.
            if (!tag.selected) {
                QuestionTaskItemView.AnswerHolder previous = tag.group.selected;
                if (previous != null) {
                    previous.reset();
                }
                tag.group.selected = tag;
                tag.selected = true;
                tag.answerView.setTextColor(tag.taskView.getResources().getColor(R.color.question_answer_color_pressed));
                tag.noView.setTextColor(tag.taskView.getResources().getColor(R.color.question_option_color_pressed));
                // Padding is read before setBackgroundResource and restored after it, because
                // setting a drawable background can replace the view's padding with the drawable's
                // own padding.
                int paddingLeft = tag.answerLayout.getPaddingLeft();
                int paddingTop = tag.answerLayout.getPaddingTop();
                int paddingRight = tag.answerLayout.getPaddingRight();
                int paddingBottom = tag.answerLayout.getPaddingBottom();
                tag.answerLayout.setBackgroundResource(R.drawable.draw_answer_list_bg_pressed);
                tag.answerLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                tag.noView.setBackgroundResource(R.mipmap.draw_answer_list_no_pressed);
                QuestionTaskItemView.runTask(tag.taskView, tag.qid, tag.answer.aid, null);
            }
        } else if (QuestionTaskItemView.hasProgressText(this.holder.taskView)) {
            // The toast says the answer is inside the named app and asks the user to install and
            // open it before answering.
            AppHelper.showToast(TextBuilder.create("答案在").append(this.holder.taskView.getTaskItem().name).append("里,安装打开应用再答题").toString(), 1);
        } else {
            try {
                this.holder.taskView.scheduleGuideHint();
            } catch (Exception unused) {
            }
        }
    }
}
