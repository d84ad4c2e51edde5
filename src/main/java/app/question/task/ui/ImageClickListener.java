/*
 * Opens a tapped question image in the full-screen image viewer. The path is read from the
 * ImageView's tag and wrapped in a one-item list. It is passed with start index 0 and the
 * local-path type, so the tag must hold a local file path String or the cast fails.
 */
package app.question.task.ui;

import android.view.View;
import android.widget.ImageView;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {
    public final QuestionTaskItemView host;
    public final ImageView imageView;

    public ImageClickListener(QuestionTaskItemView host, ImageView imageView) {
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add((String) this.imageView.getTag());
        this.host.getActivity().startActivity(ImageDetailActivity.newIntent(this.host.getActivity(), arrayList, 0, ImageDetailActivity.pathTypeLocal));
    }
}
