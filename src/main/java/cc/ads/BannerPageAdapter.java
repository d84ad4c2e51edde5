/*
 * Shows one page of a shared banner list in an AdapterView. page and pageSize select a window of
 * the list, and every position the adapter receives is shifted by page * pageSize before the list
 * is indexed. Each row shows the banner image through ImageLoader and the banner title, and rows
 * reuse their views through a ViewHolder kept in the view's tag.
 */
package cc.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.mvp.model.BannerBean;

import java.util.List;

public class BannerPageAdapter extends BaseAdapter {

    private List<BannerBean.ListBean> banners;
    private Activity activity;
    private int page;
    private int pageSize;

    class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    public BannerPageAdapter(Activity context, List<BannerBean.ListBean> banners, int page,int pagesize) {
        this.banners = banners;
        this.activity = context;
        this.page = page;
        this.pageSize = pagesize;
    }

    @Override
    public int getCount() {
        // If the list ends within this page, the count is what remains; otherwise it is a full
        // page. With 23 banners and pageSize 10, page 0 gives 10 and page 2 gives 23 - 20 = 3.
        return banners.size() <= (page+1)*pageSize ? banners.size() - (page*pageSize) : pageSize;
    }

    @Override
    public Object getItem(int position) {
        int index = position + page * pageSize;
        return banners.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_my, null);
            holder = new ViewHolder();
            FrameLayout mLayout = (FrameLayout) convertView.findViewById(R.id.fl_my_icon);
            holder.icon = (ImageView) convertView.findViewById(R.id.ic_my_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_my_title);
            // The holder is stored on the view, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        int position2 = position + page * pageSize;
        BannerBean.ListBean bean = banners.get(position2);
        // A null bean leaves a recycled row showing its previous image and title.
        if (bean != null) {
            ImageLoader.loadObject(activity, bean.getImgUrl(), holder.icon);
            holder.title.setText(bean.getTitle());
        }
        return convertView;
    }
}
