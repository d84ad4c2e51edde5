/*
 * Builds a spotlight overlay over the item view's download button, with the playtime guide image
 * centred horizontally just above it. If hasShownGuide is set by KeyboardVisibilityListener, the
 * runnable shows a long toast instead and changes nothing else. A tap inside the spotlight goes to
 * PlaytimeGuideClickListener, which hides the overlay and clicks the download button.
 */
package app.question.task.ui;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;
import android.widget.Toast;

import app.core.AppHelper;

import app.util.ScreenUtils;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;

public class PlaytimeGuideRunnable implements Runnable {
    public final QuestionTaskItemView fragment;

    public PlaytimeGuideRunnable(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasShownGuide) {
            AppHelper.showToast("\u8bd5\u73a9\u65f6\u95f4\u672a\u5230,\u8bf7\u5148\u6253\u5f00\u5e94\u7528\u8bd5\u73a9", Toast.LENGTH_LONG);
            return;
        }
        // Clears earlier highlights so this guide does not draw on top of a previous one.
        fragment.guideLayout.clearHighlights();
        // The returned rect holds the button's edges, which are reused below for the anchor and
        // the tappable spot.
        RectF downloadButtonRect = fragment.guideLayout.addHighlightView(fragment.downloadButton, true);
        PartTransparentLayout.HighlightConfig highlightConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.guide_answer_playtime), ScreenUtils.getInstance().dpToPx(200), ScreenUtils.getInstance().dpToPx(130));
        fragment.guideLayout.addConfig(highlightConfig);
        // Only the top of the button rect is used as the anchor; the remaining coordinates are
        // zero.
        highlightConfig.anchorRect = new RectF(0, downloadButtonRect.top, 0, 0);
        highlightConfig.gravity = 1;
        // Centres the 200dp image: at density 3 on a 1080px-wide screen, (1080 - 600) / 2 = 240px.
        highlightConfig.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(200)) / 2;
        highlightConfig.offsetY = ScreenUtils.getInstance().dpToPx(-15);
        fragment.guideLayout.addSpot(new PartTransparentLayout.HighlightSpot(downloadButtonRect.left, downloadButtonRect.top, downloadButtonRect.right, downloadButtonRect.bottom, new PlaytimeGuideClickListener(this)));
        fragment.guideLayout.setVisibility(View.VISIBLE);
        fragment.guideLayout.invalidate();
    }
}
