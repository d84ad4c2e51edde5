/*
 * RecyclerView adapter for search result tasks: each row shows the logo, app name and reward of
 * one TaskBean from tasks. Clicking a row opens the matching task detail screen through
 * TaskClickListener.
 */
package app.core.adapter;

import app.imageload.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

public class TaskListAdapter extends RecyclerView.Adapter {

    public ArrayList<TaskBean> tasks;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, so viewType is not consulted.
        View view = View.inflate(parent.getContext(), R.layout.obrevel_recommend_cpl_task_search_activity_item, null);
        return new TaskViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskBean task = tasks.get(position);
        // Child views are looked up on every bind because TaskViewHolder caches nothing.
        View viewIcon = holder.itemView.findViewById(R.id.iv_icon);
        TextView viewTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
        TextView viewReward = (TextView) holder.itemView.findViewById(R.id.tv_reward);

        ImageLoader.getInstance().load(task.app_logo, viewIcon);
        viewTitle.setText(task.app_name);
        viewReward.setText(task.reward);

        // A new listener is set on each bind, so a recycled row opens the task it now shows and
        // not the one it held before.
        holder.itemView.setOnClickListener(new TaskClickListener(this, task));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before tasks is assigned.
        return tasks == null ? 0 : tasks.size();
    }
}
