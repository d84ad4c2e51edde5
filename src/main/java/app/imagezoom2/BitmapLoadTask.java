/*
 * Loads the bitmap for one page of ImageDetailActivity's pager. If bitmapCache already holds the
 * holder position, CachedBitmapApplier shows that bitmap; otherwise the image is decoded here and
 * BitmapApplier shows and caches it. Both appliers are posted to the page's ImageView, so the view
 * is touched only inside them.
 */
package app.imagezoom2;

import android.graphics.Bitmap;

import app.imageload.ImageLoader;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

public class BitmapLoadTask implements Runnable {
  public final ImageDetailActivity.ImagePagerAdapter adapter;
  public final ImageDetailActivity.ViewHolder holder;
  public final int type;

  public BitmapLoadTask(ImageDetailActivity.ImagePagerAdapter adapter,ImageDetailActivity.ViewHolder holder,int type) {
    this.adapter = adapter;
    this.holder = holder;
    this.type = type;
  }

  // loads the page bitmap unless it is cached already and hands it to the view's thread
  @Override
  public void run() {
    if(adapter.activity.bitmapCache.get(holder.position)==null){
      Bitmap bmp = null;
      // Local entries not starting with http go through ImageLoader.resolvePath before loadBitmap,
      // while network entries go straight to decodeBitmap; both are capped at maxImageSize in each
      // dimension.
      if(type==ImageDetailActivity.pathTypeLocal){
        String path = adapter.imageUrls.get(holder.position);
        if (!path.startsWith("http")) {
          path = ImageLoader.resolvePath(path);
        }
        bmp = ImageLoader.getInstance().loadBitmap(path, ImageLoader.maxImageSize, ImageLoader.maxImageSize, false);
      }else if(type==ImageDetailActivity.pathTypeNetwork){
        String path = adapter.imageUrls.get(holder.position);
        bmp = ImageLoader.decodeBitmap(path, ImageLoader.maxImageSize, ImageLoader.maxImageSize, false);
      }
      // A type that matches neither constant leaves bmp null, so only the progress bar gets
      // hidden.
      holder.imageView.post(new BitmapApplier(this,bmp));
    }else{
      holder.imageView.post(new CachedBitmapApplier(this));
    }
  }
}
