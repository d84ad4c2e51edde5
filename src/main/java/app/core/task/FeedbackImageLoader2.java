/*
 * Runnable that loads one feedback item's sample image into the holder's auto-height image view,
 * with width and height both set to ImageLoader.defaultSize.
 */
package app.core.task;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;

import app.imageload.ImageLoader;

public class FeedbackImageLoader2 implements Runnable {
        public final CplFeedbackActivity.FeedbackViewHolder holder;

        public FeedbackImageLoader2(CplFeedbackActivity.FeedbackViewHolder h){
            holder = h;
        }

        @Override
        public void run() {

            // The holder's bean and image view are read when the runnable runs, not when it is
            // built, so a holder rebound in the meantime loads its current bean's sample.
            ImageLoader loader = ImageLoader.getInstance();
            String url = ImageLoader.resolveUrl(holder.bean.sample);
            AutoAdjustHeightImageView imageView = holder.imageView;
            loader.load(url, imageView, ImageLoader.defaultSize, ImageLoader.defaultSize,false );
        }
    }
