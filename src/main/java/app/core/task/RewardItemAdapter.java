/*
 * RecyclerView adapter that lists the task's reward steps from the activity's rewardList. Each row
 * shows a serial number, title, subtitle and reward, and its look follows the step state: steps
 * for which isReceivedStatus, isPendingRewardState or isExamineStatus is true are greyed, an
 * expired task greys the rest, and open steps get a highlighted subtitle that shows a hint toast
 * when tapped.
 */
package app.core.task;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskCplBean;

public class RewardItemAdapter extends RecyclerView.Adapter {
        public final CPLTaskDetailsActivity activity;

        public RewardItemAdapter(CPLTaskDetailsActivity a) {
            activity = a;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the application context held by AppConfig; the parent is still passed
            // so its layout params apply, with attach set to false as RecyclerView requires.
            View view = LayoutInflater.from(((AppConfig) AppHelper.instance).application).inflate(R.layout.obrevel_cpl_task_reward_item, parent, false);
          
            // TaskViewHolder is an inner class of the activity, hence the activity.new form.
            return activity.new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            CPLTaskDetailsActivity.TaskViewHolder viewHolder = (CPLTaskDetailsActivity.TaskViewHolder) holder;
            ScreenshotTaskCplBean cplBean = activity.rewardList.get(position);

            // Positions start at 0, so the first row shows "1".
            viewHolder.serialNumberTv.setText((position+1)+"");
            viewHolder.rankTitleTv.setText(cplBean.title);
            viewHolder.rankSubTitleTv.setText(cplBean.sub_title);
            viewHolder.rankRewardTv.setText(cplBean.reward);

            // Alpha is reset to 1 because a recycled row may still carry the 0.5 set for an
            // earlier item; the step-state check below comes before the expiry check, so those
            // steps stay grey even on an expired task.
            viewHolder.rootView.setAlpha(1f);
            // 步骤完成 和(已申请)，都应该灰色显示
            if(cplBean.isReceivedStatus() || cplBean.isPendingRewardState() || cplBean.isExamineStatus()){
                viewHolder.rankSubTitleTv.setBackgroundResource(R.drawable.obrevel_transparency_drawable);
                viewHolder.rankSubTitleTv.setTextColor(Color.parseColor("#999999"));
                viewHolder.rootView.setAlpha(0.5f);
            }
            else if(activity.presenter.stateHelper.task.expired) {// 任务已过期，全部都为淡灰色
                viewHolder.rankSubTitleTv.setTextColor(Color.WHITE);
                viewHolder.rankSubTitleTv.setBackgroundResource(R.drawable.game_cpl_leveling_title_gray);
                viewHolder.rootView.setAlpha(0.5f);
            }
            else{ // 待领取：高亮显示，点击时提示
                viewHolder.rankSubTitleTv.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.rankSubTitleTv.setBackgroundResource(R.drawable.game_cpl_leveling_title_pressed);
                viewHolder.rankSubTitleTv.setOnClickListener(new UnlockHintListener(viewHolder));
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return activity.rewardList==null?0:activity.rewardList.size();
        }
    }
