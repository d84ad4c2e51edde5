/*
 * Runnable posted to the page's ImageView that shows a freshly loaded bitmap and stores it in the
 * activity's bitmapCache under the holder position.
 */
package app.imagezoom2;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapApplier implements Runnable {
  public final Bitmap bitmap;
  public final BitmapLoadTask task;

  public BitmapApplier(BitmapLoadTask task,Bitmap bitmap) {
    this.bitmap = bitmap;
    this.task = task;
  }

  @Override
  public void run() {
    if(bitmap!=null){
      task.holder.imageView.setImageBitmap(bitmap);
      task.adapter.activity.bitmapCache.put(this.task.holder.position,bitmap);
    }
    // The progress bar is hidden even when loading gave null.
    task.holder.progressBar.setVisibility(View.GONE);
  }
}
