/*
 * Background load task holding everything ImageLoader.loadIntoView needs: the target view, the
 * requested width and height, the crop and cache flags and an error resource. Empty urls and the
 * literal text null are skipped without calling the loader, and any exception is swallowed.
 */
package app.imageload;

import android.text.TextUtils;
import android.view.View;

public class ViewLoadTask extends LoadTask {
  public final int height;
  public final int width;
  public final boolean crop;
  public final boolean useCache;
  public final int errorRes;
  public final ImageLoader loader;
  public final String url;
  public final View view;

  public ViewLoadTask(ImageLoader loader, String tag, String url, View view, int width, int height, boolean crop, boolean useCache, int errorRes) {
    super(tag);
    this.loader = loader;
    this.url = url;
    this.view = view;
    this.width = width;
    this.height = height;
    this.crop = crop;
    this.useCache = useCache;
    this.errorRes = errorRes;
  }

  @Override
  public void run() {
    try {
      if(!TextUtils.isEmpty(url))if(!url.equals("null"))loader.loadIntoView(url,view,width,height,crop,useCache,errorRes);
    } catch (Exception e) {
      
    }finally {
      // Reached on success, exception or skip, so cancel with the url is called every time the
      // task ends.
      TaskExecutor.getInstance().cancel(url);
    }
  }
}
