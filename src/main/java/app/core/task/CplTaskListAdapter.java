/*
 * ListView adapter for CPL tasks that mixes category header rows and task rows in one list.
 * getView inflates one of two layouts by view type, caches the child views in a CplTaskViewHolder
 * stored as the row's tag, and rebinds that holder for each position. The holder is also the row's
 * click listener and opens the detail screen for the task it currently holds. Rows are recycled,
 * so every badge and section is shown or hidden again on each bind.
 */
package app.core.task;

import app.imageload.ImageLoader;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;

import java.util.List;

public class CplTaskListAdapter extends BaseAdapter {
    public List<CplTaskBean> tasks;

    @Override
    public int getViewTypeCount() {
        // There are two layouts, header and task row; ListView only reuses a convertView for a
        // position of the same type, which keeps each cached holder matched to its layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must lie in 0..1, since getViewTypeCount is 2.
        return tasks.get(position).getItemViewType();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before tasks is set.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    public CplTaskBean getTask(int position) {
        return tasks.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its task when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CplTaskViewHolder holder;
        CplTaskBean task = tasks.get(position);
        if (convertView == null) {
            // View type 1 is a category header
            if (tasks.get(position).getItemViewType() != 1) {
                convertView = View.inflate(parent.getContext(), R.layout.obrevel_cpl_task_list_item_lay, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.obrevel_cpl_task_list_category_item_lay, null);
            }
            // The same lookups run for both layouts; findViewById returns null for an id the
            // inflated layout lacks, so such fields stay null in that holder.
            holder = new CplTaskViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.categoryText = (TextView) convertView.findViewById(R.id.tv_category);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            holder.highBackText = (TextView) convertView.findViewById(R.id.symbol_high_back);
            holder.dividerView = convertView.findViewById(R.id.dividerTop);
            holder.easyView = convertView.findViewById(R.id.symbol_easy);
            holder.brandNewView = convertView.findViewById(R.id.symbol_brand_new);
            holder.playDetailLayout = convertView.findViewById(R.id.layout_play_detail);
            holder.topUpDetailLayout = convertView.findViewById(R.id.layout_top_up_detail);
            holder.periodText = (TextView) convertView.findViewById(R.id.tv_period);
            holder.remainTimeText = (TextView) convertView.findViewById(R.id.tv_remain_time);
            holder.receivedRewardText = (TextView) convertView.findViewById(R.id.tv_received_reward);
            holder.playRewardText = (TextView) convertView.findViewById(R.id.tv_play_reward);
            holder.playTitleText = (TextView) convertView.findViewById(R.id.tv_play_title);
            holder.topUpRewardText = (TextView) convertView.findViewById(R.id.tv_top_up_reward);
            holder.topUpTitleText = (TextView) convertView.findViewById(R.id.tv_top_up_title);
            // The holder is both the cached view set and the click listener, so setting
            // holder.task on each bind retargets the click without a new listener.
            convertView.setOnClickListener(holder);
            convertView.setTag(holder);
        } else {
            holder = (CplTaskViewHolder) convertView.getTag();
        }
        // Set before binding, so the reads of holder.task below and the click handler see this
        // position's task.
        holder.task = task;

        // Header rows bind only the category text and skip every task field below.
        if (task.isCategoryType()) {
            holder.categoryText.setText(task.category);
        } else {
            holder.nameText.setText(task.name);
            holder.periodText.setText(task.period);
            holder.remainTimeText.setText(task.remain_time);

            ImageLoader.getInstance().load(ImageLoader.resolveUrl(task.app_logo), holder.icon, ImageLoader.iconSize, ImageLoader.iconSize, false);
            // Visibility is set in both branches because a recycled row may still show the
            // previous task's badge.
            if (holder.task.brand_new) {
                holder.brandNewView.setVisibility(View.VISIBLE);
            } else {
                holder.brandNewView.setVisibility(View.GONE);
            }

            // While the task is in progress, the easy and high-return badges are hidden whatever
            // their flags say; otherwise each badge follows its own flag.
            if (holder.task.isGoingState()) {
                holder.highBackText.setVisibility(View.GONE);
                holder.easyView.setVisibility(View.GONE);
            } else {
                if (holder.task.easy) {
                    holder.easyView.setVisibility(View.VISIBLE);
                } else {
                    holder.easyView.setVisibility(View.GONE);
                }
                if (holder.task.haveHighBack()) {
                    holder.highBackText.setText(holder.task.high_back_info);
                    holder.highBackText.setVisibility(View.VISIBLE);
                } else {
                    holder.highBackText.setVisibility(View.GONE);
                }
            }
            // The play and top-up sections are independent: a task can show both, either one or
            // neither.
            if (task.havePlayTask()) {
                holder.playDetailLayout.setVisibility(View.VISIBLE);
                holder.playRewardText.setText(task.reward_play);
                holder.playTitleText.setText(task.play_title);
            } else {
                holder.playDetailLayout.setVisibility(View.GONE);
            }
            if (task.haveTopUpTask()) {
                holder.topUpDetailLayout.setVisibility(View.VISIBLE);
                holder.topUpRewardText.setText(task.reward_top_up);
                holder.topUpTitleText.setText(task.top_up_title);
            } else {
                holder.topUpDetailLayout.setVisibility(View.GONE);
            }

            // In progress, the state label shows and the received reward is filled in; otherwise
            // the text is cleared so a recycled row cannot keep an old amount.
            if (task.isGoingState()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.receivedRewardText.setText(task.reward_received);
            } else {
                holder.stateText.setVisibility(View.GONE);
                holder.receivedRewardText.setText("");
            }
        }
        if (task.isCategoryType()) {
            // The first row's top divider is hidden so the list does not start with a line; later
            // headers show it to separate their category from the one above.
            if (position == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Holds the cached child views of one row and the task currently bound to it; set as both the
     * row's tag and its click listener.
     */
    public static class CplTaskViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView categoryText;
        public TextView nameText;
        public TextView stateText;
        public TextView highBackText;
        public TextView periodText;
        public TextView remainTimeText;
        public TextView receivedRewardText;
        public View playDetailLayout;
        public View dividerView;
        public View easyView;
        public View brandNewView;
        public View topUpDetailLayout;
        public TextView playTitleText;
        public TextView playRewardText;
        public TextView topUpTitleText;
        public TextView topUpRewardText;
        public CplTaskBean task;

        @Override
        public void onClick(View v) {
            // Header rows ignore clicks.
            if (task.isCategoryType()) return;

            Intent intent = new Intent(v.getContext(), CPLTaskDetailsActivity.class);
            intent.putExtra("id", task.task_id);

            try {
                // If the tag is missing, unboxing null throws, the catch absorbs it and no
                // show_guide extra is added. If the tag is present, it is reset to false, so true
                // is passed only on the first click after it was set.
                boolean showGuide = (Boolean) v.getTag(R.id.tag1);
                v.setTag(R.id.tag1, false);
                intent.putExtra("show_guide", showGuide);
            } catch (Exception e) {
            }

            v.getContext().startActivity(intent);
        }
    }
}
