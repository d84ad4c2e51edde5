/*
 * Runnable that calls ImageLoader.showImage with a view and a request type, leaving the choice of
 * what to display to the loader.
 */
package app.imageload;

import android.view.View;

public class ShowViewTask implements Runnable {
  public final View view;
  public final ImageLoader loader;
  public final int reqType;

  @Override
  public void run() {
    loader.showImage(view,reqType);
  }

  public ShowViewTask(ImageLoader loader, View view, int type) {
    this.loader = loader;
    this.view = view;
    this.reqType = type;
  }
}
