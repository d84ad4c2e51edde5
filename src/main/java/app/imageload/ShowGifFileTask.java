/*
 * Runnable that clears a GifView2's background and then attaches a GifSource for the local file
 * path, doing nothing for a null view.
 */
package app.imageload;

import app.gif.decoder.GifSource;

import com.obrevel.sdk.gif.GifView2;

public class ShowGifFileTask implements Runnable {
  public final GifView2 gifView;
  public final String filePath;

  public ShowGifFileTask(ImageLoader loader,GifView2 view,String filePath) {
    this.gifView = view;
    this.filePath = filePath;
  }

  @Override
  public void run() {
    if(gifView!=null){
      gifView.setBackgroundDrawable(null);
      gifView.setFile(new GifSource(filePath));
    }
  }
}
