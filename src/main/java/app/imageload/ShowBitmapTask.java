/*
 * Runnable that puts a bitmap onto a view: an ImageView shows it as its image, and any other view
 * gets it as its background; a null view is left alone.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.core.AppConfig;
import app.core.AppHelper;

public class ShowBitmapTask implements Runnable {
  public final View view;
  public final Bitmap bitmap;

  public ShowBitmapTask(ImageLoader loader,View view,Bitmap bitmap) {
    this.view = view;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    if(view!=null){
      if(view instanceof ImageView){
        ((ImageView)view).setImageBitmap(bitmap);
      }else{
        // Building the BitmapDrawable with the application's Resources from AppConfig sets its
        // density to the device's.
        view.setBackgroundDrawable(new BitmapDrawable(((AppConfig)AppHelper.instance).application.getResources(),bitmap));
      }
    }
  }
}
