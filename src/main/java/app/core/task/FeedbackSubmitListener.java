/*
 * Click handler for one feedback entry: it resets the bean with changeToNormalState, passes it to
 * the activity's updateFeedback, then calls refreshView.
 */
package app.core.task;

import android.view.View;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.cpl_task.CplFeedbackBean;

public class FeedbackSubmitListener implements View.OnClickListener {
        public final CplFeedbackBean bean;
        public final CplFeedbackActivity activity;


        @Override
        public void onClick(View v) {
            // The bean's state is changed first, so both updateFeedback and refreshView see the
            // reset state.
            bean.changeToNormalState();
            activity.updateFeedback(bean);
            activity.refreshView();
        }

        public FeedbackSubmitListener(CplFeedbackActivity a, CplFeedbackBean b) {
            activity = a;
            bean = b;
        }
    }
