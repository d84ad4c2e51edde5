/*
 * Loads the item's uploaded image into chosenImage through the shared ImageLoader at displaySize.
 * Unlike SampleImageLoader it has no local-path branch, so every image takes this one route.
 */
package app.screenshot.task;

import app.imageload.ImageLoader;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

public class UploadedImageLoader implements Runnable {


    public final UploadScreenshotActivity.ScreenshotItem holder;

    public UploadedImageLoader(UploadScreenshotActivity.ScreenshotItem holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
            ImageLoader.getInstance().load(holder.bean.uploaded,
                    holder.chosenImage,
                    ImageLoader.displaySize,
                    ImageLoader.displaySize,
                    false);
    }
}
