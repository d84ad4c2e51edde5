/*
 * Background load task that passes a GIF url and its GifView2 to ImageLoader.loadGif, skipping
 * empty urls and the literal text null.
 */
package app.imageload;

import android.text.TextUtils;

import com.obrevel.sdk.gif.GifView2;

public class GifLoadTask extends LoadTask {
  public final ImageLoader loader;
  public final String url;
  public final GifView2 gifView;

  public GifLoadTask(ImageLoader loader,String tag,String url, GifView2 view) {
    super(tag);
    this.loader = loader;
    this.url = url;
    this.gifView = view;
  }

  @Override
  public void run() {
    try {
      if(!TextUtils.isEmpty(url))if(!url.equals("null"))loader.loadGif(url, gifView);
    } catch (Exception e) {
      
    }finally {
      // Exceptions are swallowed, and cancel is called with the url whether the load succeeded,
      // threw or was skipped.
      TaskExecutor.getInstance().cancel(url);
    }
  }
}
