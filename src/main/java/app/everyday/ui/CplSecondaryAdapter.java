/*
 * Shows the activity's historyItems in a RecyclerView, using the same row layout and CplViewHolder
 * as the task list. Only the source list differs. It is read from the activity every time, so
 * replacing or editing it shows after the adapter is notified.
 */
package app.everyday.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;

public class CplSecondaryAdapter extends RecyclerView.Adapter
{

    public final Everyday188Activity activity;

    public CplSecondaryAdapter(Everyday188Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        // A null history list is treated as empty, so no rows are requested.
        return activity.historyItems == null ? 0 : activity.historyItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Safe to cast because every holder here comes from onCreateViewHolder below.
        Everyday188Activity.CplViewHolder h = (Everyday188Activity.CplViewHolder) holder;
        h.bindTask(activity.historyItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.obrevel_section_middle_cpl_rv_item, parent, false);
        // The holder is an inner class, so it needs the activity instance to be constructed.
        return activity.new CplViewHolder(v);
    }
}
