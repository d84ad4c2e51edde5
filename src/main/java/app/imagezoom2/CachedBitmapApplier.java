/*
 * Runnable that shows the bitmap already held in bitmapCache for the holder position and hides the
 * progress bar.
 */
package app.imagezoom2;

import android.view.View;

public class CachedBitmapApplier implements Runnable {
  public final BitmapLoadTask task;

  public CachedBitmapApplier(BitmapLoadTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.holder.imageView.setImageBitmap(task.adapter.activity.bitmapCache.get(this.task.holder.position));
    task.holder.progressBar.setVisibility(View.GONE);
  }
}
