/*
 * Full-screen pager for a list of image paths passed in the extras that newIntent builds, with a
 * row of dot indicators tracking the current page. The adapter inflates one page view per path up
 * front and keeps them in views. Each view is tagged with a ViewHolder whose ZoomDragImageIV gets
 * its own ImageZoomTouchListener. instantiateItem shows an already loaded bitmap at once for local
 * paths, then queues a BitmapLoadTask for the same holder. Page changes move the selected dot and
 * reset the zoom of the newly current page through ZoomDragImageViewPager.
 */
package com.obrevel.sdk.imagezoomdrag;

import app.imagezoom2.BitmapLoadTask;
import app.imagezoom2.ImageZoomTouchListener;
import app.imageload.ImageLoader;
import app.imageload.TaskExecutor;
import app.base.BaseActivity2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDetailActivity extends BaseActivity2 implements
        ViewPager.OnPageChangeListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Left at the int default 0; it is both the fallback for a missing pathType extra and the
     * value instantiateItem checks before showing a local bitmap.
     */
    public static int pathTypeLocal;
    public static int pathTypeNetwork = 1;
    public int pathType;
    public ZoomDragImageViewPager h5ImageSelector_VP;


    public ImageView[] indicatorImageViews;

    /**
     * Every non-null bitmap in this map is recycled in onDestroy, so none of them may be drawn
     * after the activity is destroyed.
     */
    public Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_image_detail_activity);
        // A missing list gives zero pages, no dots and an adapter with count 0; pos defaults to
        // the first page.
        int currentItem = getIntent().getIntExtra("pos", 0);
        pathType = getIntent().getIntExtra("pathType", pathTypeLocal);
        ArrayList<String> imagePathList = getIntent().getStringArrayListExtra("screenshot_samples");
        int pageCount = imagePathList == null ? 0 : imagePathList.size();

        LinearLayout indicatorParentLay = (LinearLayout) findViewById(R.id.viewGroup);
        indicatorImageViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);

            indicatorImageViews[i] = imageView;
            // The first dot starts selected; onPageSelected moves the selection when another page
            // becomes current.
            if (i == 0) {
                indicatorImageViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            } else {
                indicatorImageViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);
            }

            indicatorParentLay.addView(indicatorImageViews[i]);
        }

        h5ImageSelector_VP = (ZoomDragImageViewPager) findViewById(R.id.vp);

        h5ImageSelector_VP.setAdapter(new ImagePagerAdapter(imagePathList));
        h5ImageSelector_VP.setOnPageChangeListener(this);
        // Keeps up to five pages on each side attached, so nearby pages keep their loaded image
        // and zoom state while swiping.
        h5ImageSelector_VP.setOffscreenPageLimit(5);
        h5ImageSelector_VP.setCurrentItem(currentItem);
    }

    public class ImagePagerAdapter extends PagerAdapter {
        public ImageDetailActivity activity = ImageDetailActivity.this;
        public List<View> views = new ArrayList<View>();
        public ArrayList<String> imageUrls;

        public ImagePagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            if (imageUrls == null)
                return;

            // The url is not read here; one view is inflated per entry so that views.size() equals
            // getCount() and views can be indexed by page position.
            for (String url : imageUrls) {
                View view = View.inflate(ImageDetailActivity.this, R.layout.obrevel_image_detail_lay, null);
                ViewHolder viewHolder = new ViewHolder();
                bindViewHolder(viewHolder, view);
                views.add(view);
            }
        }

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key returned by instantiateItem is the page view itself.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Pages are never inflated here; the view made in the constructor for this position is
            // reused, along with its holder.
            View view = views.get(position);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.position = position;
            // 先显示本地图片
            if (pathType == pathTypeLocal) {
                String path = imageUrls.get(position);
                // Only paths that do not start with "http" are resolved through
                // ImageLoader.resolvePath before the cache lookup.
                if (!path.toString().startsWith("http"))
                    path = ImageLoader.resolvePath(path);

                Bitmap bitmap = ImageLoader.getInstance().getBitmap(path);
                if (bitmap != null)
                    viewHolder.imageView.setImageBitmap(bitmap);
            }

            int pathType = ImageDetailActivity.this.pathType;
            // Runs for every page type; the task receives the adapter, the holder (whose position
            // was just set) and the path type.
            TaskExecutor.getInstance().execute(new BitmapLoadTask(this, viewHolder, pathType));
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public void bindViewHolder(ViewHolder holder, View view) {
        holder.imageView = (ZoomDragImageIV) view.findViewById(R.id.content_iv);
        holder.imageView.controller = new ImageZoomTouchListener(holder.imageView);

        holder.progressBar = (ProgressBar) view.findViewById(R.id.pb);
        // The tag is how instantiateItem and ZoomDragImageViewPager find the holder for a page
        // view.
        view.setTag(holder);
    }

    public class ViewHolder {
        public int position;
        public ZoomDragImageIV imageView;
        public ProgressBar progressBar;
    }

    public static Intent newIntent(Context context, ArrayList<String> imageUrls, int pos, int imageType) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        // NEW_TASK lets the viewer be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pos", pos);
        intent.putExtra("pathType", imageType);
        intent.putStringArrayListExtra("screenshot_samples", imageUrls);

        return intent;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Clears every dot, then marks only the one matching the selected page.
        for (int i = 0; i < indicatorImageViews.length; i++) {
            indicatorImageViews[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);
            if (arg0 == i) {
                indicatorImageViews[arg0].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            }
        }

        // Undoes any zoom on the page the pager now reports as current.
        h5ImageSelector_VP.resetCurrentImage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.content_iv) {
            finish();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();

        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onDestroy() {
        // Recycles the cached bitmaps before the activity is torn down.
        for (int key : bitmapCache.keySet()) {
            if (bitmapCache.get(key) != null) {
                bitmapCache.get(key).recycle();
            }
        }

        super.onDestroy();
    }
}
