package cc.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.mvp.model.TurnBean;

import java.util.List;

/**
 * The turntable's bottom actions (friends, try-play tasks, invite): icon, title and reward title.
 */
public class TurnBottomAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<TurnBean.BottomsBean> bottoms;

    public TurnBottomAdapter(Activity activity, List<TurnBean.BottomsBean> bottoms) {
        this.activity = activity;
        this.bottoms = bottoms;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return bottoms == null ? 0 : bottoms.size();
    }

    @Override
    public Object getItem(int position) {
        // This assumes a non-null list; with a null list getCount returns 0, so this is not
        // reached.
        return bottoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids don't follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent supplies layout params, but the row is not attached here; the list view
            // adds it itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_turn_bottom, parent, false);
        }
        TurnBean.BottomsBean bean = bottoms.get(position);
        // A recycled row still shows its old values, so every field is set again on each call.
        ImageLoader.loadObject(activity, bean.getIcon(), (ImageView) convertView.findViewById(R.id.iv_turn_bottom_icon));
        ((TextView) convertView.findViewById(R.id.tv_turn_bottom_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_turn_bottom_reward)).setText(bean.getRewardTitle());
        return convertView;
    }
}
