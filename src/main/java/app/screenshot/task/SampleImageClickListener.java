/*
 * Click handler that opens ImageDetailActivity on the given image list, starting at index 0, using
 * the clicked view's context to build and start the intent.
 */
package app.screenshot.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

import java.util.ArrayList;

public class SampleImageClickListener implements View.OnClickListener {
    public final UploadScreenshotActivity.ScreenshotItem holder;
    public final ArrayList imageList;

    public SampleImageClickListener(UploadScreenshotActivity.ScreenshotItem holder, ArrayList imageList) {
        this.holder = holder;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // The path type follows the item's isSampleImgLocalUrl flag: true passes pathTypeNetwork
        // and false passes pathTypeLocal.
        Intent intent = ImageDetailActivity.newIntent(context,
                imageList,
                0,
                holder.bean.isSampleImgLocalUrl ? ImageDetailActivity.pathTypeNetwork : ImageDetailActivity.pathTypeLocal);
        context.startActivity(intent);
    }
}
