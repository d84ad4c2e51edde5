/*
 * Runnable that loads a feedback item's uploaded image into its holder's ImageView at the shared
 * default size, so the load can be posted to run later.
 */
package app.core.task;

import app.imageload.ImageLoader;

import com.obrevel.sdk.cpl_task.CplFeedbackActivity;

public class FeedbackImageLoader implements Runnable {
    public final CplFeedbackActivity.ViewHolder holder;

    public FeedbackImageLoader(CplFeedbackActivity.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().load(holder.item.uploaded, holder.imageView, ImageLoader.defaultSize, ImageLoader.defaultSize, false);
    }
}
