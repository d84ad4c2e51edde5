/*
 * Shows the activity's tasks list in a RecyclerView. Every row inflates the same item layout and
 * is filled by the activity's inner CplViewHolder. The list is read from the activity on each
 * call, so edits to it appear once the adapter is notified.
 */
package app.everyday.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplListAdapter extends RecyclerView.Adapter
{

    public final Everyday188Activity activity;

    public CplListAdapter(Everyday188Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows instead of failing.
        return activity.tasks == null ? 0 : activity.tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only ever creates CplViewHolder instances.
        Everyday188Activity.CplViewHolder h = (Everyday188Activity.CplViewHolder) holder;
        h.bindTask(activity.tasks.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false);
        // CplViewHolder is an inner class of the activity, so it is created through that instance.
        return activity.new CplViewHolder(v);
    }
}
