/*
 * Runnable that displays the loader's gifPlaceholder on a GifView2 through ImageLoader.showImage.
 */
package app.imageload;

import com.obrevel.sdk.gif.GifView2;

public class ShowGifTask implements Runnable {
  public final GifView2 gifView;
  public final ImageLoader loader;

  public ShowGifTask(ImageLoader loader, GifView2 view) {
    this.loader = loader;
    this.gifView = view;
  }

  @Override
  public void run() {
    loader.showImage(gifView,loader.gifPlaceholder);
  }
}
