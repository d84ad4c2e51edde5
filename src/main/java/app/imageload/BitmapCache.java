/*
 * Holds decoded bitmaps in an LRU cache keyed by string, weighing each entry in kilobytes, so
 * maxSize is a kilobyte budget.
 */
package app.imageload;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache extends LruCache<String,Bitmap> {
  public BitmapCache(ImageLoader loader, int maxSize) {
    super(maxSize);
  }
  
  // size in kilobytes
  @Override
  public int sizeOf(String key, Bitmap value) {
    int rb = value.getRowBytes();
    int h = value.getHeight();
    // E.g. 4000 row bytes times 300 rows is 1,200,000 bytes, which integer division turns into
    // 1171.
    return rb * h / 1024;
  }
  
  @Override
  public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
    super.entryRemoved(evicted, key, oldValue, newValue);
  }
}
