/*
 * Opens the image detail screen on tap. It passes the whole URL list, the stored position and the
 * local path type, using the clicked view's context.
 */
package app.imagezoom;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImageOpenClickListener implements View.OnClickListener {
    public int position;
    public ArrayList<String> imageUrls;

    public ImageOpenClickListener(ArrayList<String> imageUrls, int position) {
        this.position = position;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(ImageDetailActivity.newIntent(v.getContext(), imageUrls, position,ImageDetailActivity.pathTypeLocal));
    }
}
