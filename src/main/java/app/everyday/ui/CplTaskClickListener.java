/*
 * Opens the detail screen for a tapped task item. The bean's isCplTask decides between the CPL
 * task screen and the question task screen, and either one is started with the bean's id and the
 * clicked view's context.
 */
package app.everyday.ui;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.everyday_188.CplBean;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

public class CplTaskClickListener implements View.OnClickListener {
    public final CplBean bean;

    public CplTaskClickListener(Everyday188Activity.CplViewHolder holder, CplBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (bean.isCplTask()) {//是cpl任务
            CPLTaskDetailsActivity.start(v.getContext(), bean.id);
        } else { //是答题任务
            QuestionTaskDetailActivity.start(v.getContext(), bean.id);
        }
    }
}
