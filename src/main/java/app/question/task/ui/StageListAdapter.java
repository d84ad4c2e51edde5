/*
 * Adapts a list of Stage objects to list rows, with each row showing a stage's title, sub_title
 * and operation_request in three TextViews. Rows are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated. The text colour of each row
 * is chosen by comparing its stage title.
 */
package app.question.task.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.Stage;

import java.util.List;

/**
 * 任务进度阶段列表适配器
 */
public class StageListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows. The field is public and non-final, so
     * after replacing it the adapter needs notifyDataSetChanged.
     */
    public List<Stage> stages;

    public StageListAdapter(List<Stage> stages) {
        this.stages = stages;
    }

    @Override
    public int getCount() {
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount() and a non-null list.
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; hasStableIds keeps BaseAdapter's
        // default of false.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row available, the layout is inflated with attachToRoot false so the
        // list adds the row itself, and the holder is cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.obrevel_task_progress_v3_item, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv1);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv2);
            holder.operationView = (TextView) convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder's stage is rebound on every call because a recycled row may now show a
        // different position.
        holder.stage = stages.get(position);
        holder.titleView.setText(holder.stage.title);
        holder.subtitleView.setText(holder.stage.sub_title);
        holder.operationView.setText(holder.stage.operation_request);


        if ("".equals(holder.stage.title)) {
            holder.titleView.setTextColor(Color.parseColor(""));
            holder.subtitleView.setTextColor(Color.parseColor(""));
            holder.operationView.setTextColor(Color.parseColor(""));
        } else if ("".equals(holder.stage.title)) {
            holder.titleView.setTextColor(Color.parseColor(""));
            holder.subtitleView.setTextColor(Color.parseColor(""));
            holder.operationView.setTextColor(Color.parseColor(""));
        } else {
            holder.titleView.setTextColor(Color.parseColor(""));
            holder.subtitleView.setTextColor(Color.parseColor(""));
            holder.operationView.setTextColor(Color.parseColor(""));
        }

        return convertView;
    }

    /**
     * Per-row cache of the three TextViews plus the stage last bound to them.
     */
    private static class ViewHolder {
        public Stage stage;
        public TextView titleView;
        public TextView subtitleView;
        public TextView operationView;
    }
}
