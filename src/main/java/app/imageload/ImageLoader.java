package app.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import app.core.AppConfig;
import app.core.AppHelper;

import com.obrevel.sdk.gif.GifView2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads images from the static host or local files into views: a memory cache, a file cache in the
 * app's cache dir, and TaskExecutor for the background work (one job per URL).
 */
public class ImageLoader {
  // bounds in pixels for the decoded bitmaps (0 = no bound)
  public static int iconSize = 200;
  public static int defaultWidth = 720;
  public static int defaultSize = 720;
  public static int displaySize = 720;
  public static int decodeSize = 720;
  public static int targetSize = 720;
  public static int maxImageSize = 1500;
  // resource shown on a GifView2 while its GIF loads (0 = none)
  public int gifPlaceholder = 0;

  /**
   * An eighth of the heap limit in KiB; e.g. maxMemory 268435456 bytes gives 262144 KiB / 8 =
   * 32768.
   */
  public final BitmapCache cache = new BitmapCache(this, (int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

  public static ImageLoader instance;

  /**
   * Synchronized so that two threads cannot each create an instance.
   */
  public synchronized static ImageLoader getInstance() {
    if (instance == null) {
      instance = new ImageLoader();
    }
    return instance;
  }

  // A path of the static host becomes a full URL; full URLs and local files stay as they are.
  public static String resolveUrl(String url) {
    // Only relative paths get the static host prefix; a leading "/" is taken as a local absolute
    // path.
    if (url == null || url.startsWith("http") || url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:")) {
      return url;
    }
    return AppHelper.instance.getStaticUrl() + url;
  }

  // A file:// URI becomes a plain file path.
  public static String resolvePath(String path) {
    if (path != null && path.startsWith("file://")) {
      return path.substring("file://".length());
    }
    return path;
  }

  public void load(String url, View view) {
    load(url, view, 0, 0, false);
  }

  /** Shows the image in view (ImageView content, else background); GIFs on a GifView2 play. */
  public void load(String url, View view, int width, int height, boolean crop) {
    // The literal text "null" counts as no image.
    if (view == null || url == null || url.length() == 0 || url.equals("null")) {
      return;
    }
    url = resolveUrl(url);
    // The tag marks the URL this view wants now; background jobs compare it so that a reused view
    // does not get an older image.
    view.setTag(url);
    if (view instanceof GifView2 && url.toLowerCase().endsWith(".gif")) {
      AppHelper.instance.getMainHandler().post(new ShowGifTask(this, (GifView2) view));
      // Key and URL are the same string, so one job runs per GIF URL.
      TaskExecutor.getInstance().enqueue(new GifLoadTask(this, url, url, (GifView2) view));
      return;
    }
    Bitmap bitmap = getBitmap(url);
    if (bitmap != null) {
      // A memory-cache hit is shown at once on the calling thread.
      new ShowBitmapTask(this, view, bitmap).run();
      return;
    }
    // errorRes 0: no fallback image when the load fails.
    TaskExecutor.getInstance().enqueue(new ViewLoadTask(this, url, url, view, width, height, crop, true, 0));
  }

  // Runs on the executor: fetches and decodes the bitmap, then shows it if the view still wants it.
  public void loadIntoView(String url, View view, int width, int height, boolean crop, boolean useCache, int errorRes) {
    // useCache false skips only this lookup; loadBitmap still checks the memory cache itself.
    Bitmap bitmap = useCache ? getBitmap(url) : null;
    if (bitmap == null) {
      bitmap = loadBitmap(url, width, height, crop);
    }
    // The view was given another URL meanwhile; the bitmap stays cached but is not shown.
    if (!url.equals(view.getTag())) {
      return;
    }
    if (bitmap != null) {
      AppHelper.instance.getMainHandler().post(new ShowBitmapTask(this, view, bitmap));
    } else if (errorRes != 0) {
      AppHelper.instance.getMainHandler().post(new ShowViewTask(this, view, errorRes));
    }
  }

  // Runs on the executor: downloads the GIF to the file cache and hands the file to the view.
  public void loadGif(String url, GifView2 view) throws Exception {
    File file = download(url);
    if (file != null && url.equals(view.getTag())) {
      AppHelper.instance.getMainHandler().post(new ShowGifFileTask(this, view, file.getAbsolutePath()));
    }
  }

  public void showImage(View view, int res) {
    if (view == null || res == 0) {
      return;
    }
    if (view instanceof ImageView) {
      ((ImageView) view).setImageResource(res);
    } else {
      view.setBackgroundResource(res);
    }
  }

  // The cached bitmap for a URL or path, or null.
  public Bitmap getBitmap(String path) {
    return path == null ? null : cache.get(path);
  }

  /** Blocking: the bitmap of a URL (downloaded through the file cache) or local path, cached. */
  public Bitmap loadBitmap(String path, int width, int height, boolean crop) {
    if (path == null) {
      return null;
    }
    Bitmap bitmap = getBitmap(path);
    if (bitmap != null) {
      return bitmap;
    }
    String file = path;
    // Only http(s) URLs go through the file cache; other paths are decoded in place.
    if (path.startsWith("http")) {
      File downloaded = download(path);
      if (downloaded == null) {
        return null;
      }
      file = downloaded.getAbsolutePath();
    }
    bitmap = decodeBitmap(resolvePath(file), width, height, crop);
    if (bitmap != null) {
      // Cached under the original path whatever width, height and crop were, so a later request of
      // another size gets this bitmap.
      cache.put(path, bitmap);
    }
    return bitmap;
  }

  /**
   * Decodes a local image file, sampled down so that it is not much larger than width x height;
   * with crop the result is scaled to fill exactly width x height and cut to it.
   */
  public static Bitmap decodeBitmap(String path, int width, int height, boolean crop) {
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // First pass reads only the dimensions, without allocating pixels.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      int sample = 1;
      if (width > 0 && height > 0) {
        // Doubles while halving again keeps both sides at or above the target; e.g. 4000x3000 for
        // 720x720 stops at 4 (1000x750), since 8 gives 500x375.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
          sample *= 2;
        }
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = sample;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      if (bitmap == null || !crop || width <= 0 || height <= 0) {
        return bitmap;
      }
      // The larger ratio covers both sides; e.g. 1000x750 to 720x720: max(0.72, 0.96) = 0.96 gives
      // 960x720, then 120 px is cut from each side.
      float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
      // Math.max keeps rounding from going below the target, which createBitmap below would
      // reject.
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
          Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
      return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    } catch (Throwable e) {
      return null;
    }
  }

  // The cache file of a URL, downloaded first if it is not there; null when the download fails.
  public File download(String url) {
    File dir = new File(((AppConfig) AppHelper.instance).application.getCacheDir(), "obrevel_images");
    dir.mkdirs();
    // The file name is the URL's digest, so each URL has one cache file.
    File file = new File(dir, AppHelper.digest(url, false));
    // A zero-length file counts as not downloaded.
    if (file.exists() && file.length() > 0) {
      return file;
    }
    // Written to a .part file and renamed when complete, so a partial download is never taken for
    // a cached image.
    File part = new File(dir, file.getName() + ".part");
    try (Response response = AppHelper.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
      if (!response.isSuccessful() || response.body() == null) {
        return null;
      }
      try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
          out.write(buffer, 0, n);
        }
      }
      // When the rename fails the result is null.
      return part.renameTo(file) ? file : null;
    } catch (Exception e) {
      AppHelper.logException(e);
      part.delete();
      return null;
    }
  }
}
