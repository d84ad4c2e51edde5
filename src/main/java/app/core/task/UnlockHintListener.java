/*
 * Click handler for open reward steps that always shows the same hint toast, telling the user to
 * play as required to claim the step reward; it keeps nothing from its holder argument.
 */
package app.core.task;

import android.view.View;

import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;

public class UnlockHintListener implements View.OnClickListener {
                public UnlockHintListener(CPLTaskDetailsActivity.TaskViewHolder holder) {}

                @Override
                public void onClick(View v) {
                    AppHelper.showToast("按要求试玩即可领取该步骤奖励~~ ", 1);
                }
            }
