package app.screenshot.task;

import android.graphics.Bitmap;

import app.imageload.ImageLoader;

import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

/**
 * Loads a screenshot item's sample image into sampleImage. A local path is decoded directly at
 * decodeSize and set as a bitmap; any other sample is resolved to a URL and handed to the shared
 * ImageLoader at displaySize.
 */
public class SampleImageLoader implements Runnable {


    public final UploadScreenshotActivity.ScreenshotItem holder;

    public SampleImageLoader(UploadScreenshotActivity.ScreenshotItem holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.bean.isSampleImgLocalUrl) {
            Bitmap bitmap = ImageLoader.decodeBitmap(holder.bean.sample,
                    ImageLoader.decodeSize,
                    ImageLoader.decodeSize, false);
            holder.sampleImage.setImageBitmap(bitmap);
            // The return keeps the local case from also going through the URL load.
            return;
        }
        String uri = ImageLoader.resolveUrl(holder.bean.sample);
        ImageLoader.getInstance().load(uri,
                holder.sampleImage,
                ImageLoader.displaySize,
                ImageLoader.displaySize,
                false);
    }
}
