/*
 * A plain ViewHolder that only wraps the inflated row; TaskListAdapter finds the child views
 * itself at bind time.
 */
package app.core.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TaskViewHolder extends RecyclerView.ViewHolder {

    public TaskViewHolder(TaskListAdapter adapter, @NonNull View itemView) {
        super(itemView);
    }
}
