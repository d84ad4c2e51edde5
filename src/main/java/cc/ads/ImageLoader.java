package cc.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Static image-loading helpers.
 */
public class ImageLoader {

    /**
     * Shows a drawable resource as a still bitmap.
     */
    public static void bitmap(Context context, int resId, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
