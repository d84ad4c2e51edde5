package cc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Static image-loading helpers.
 */
public class ImageLoader {

    /**
     * Shows a drawable resource as a still bitmap.
     */
    public static void bitmap(Context context, int resId, ImageView imageView) {
        // Decodes on the calling thread at full size. A resource that is not a bitmap decodes to
        // null, which clears the view.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public static void loadObject(Context context, String url, ImageView imageView) {
        // Glide ties the load to the lifecycle of context when it is an activity or fragment
        // context.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Activity activity, int resId, ImageView imageView) {
        // Glide.with(activity) stops this load when the activity is destroyed.
        Glide.with(activity).load(resId).into(imageView);
    }

    /**
     * Shows the placeholder while loading and the error image when the load fails.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholder, int error) {
        // The options must be applied before into(), since into() starts the request.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    /**
     * Like {@link #load}, cropped to a circle.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error)).into(imageView);
    }
}
