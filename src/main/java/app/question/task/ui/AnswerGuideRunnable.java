/*
 * Builds a spotlight overlay over the item view's download button, with the answer-open guide
 * image centred horizontally just above it. If hasShownGuide is set (KeyboardVisibilityListener
 * sets it while the keyboard takes over 200dp), the runnable shows a long toast and leaves the
 * overlay untouched. A tap inside the spotlight goes to AnswerGuideClickListener, which hides the
 * overlay and clicks the button.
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

public class AnswerGuideRunnable implements Runnable {
    public final QuestionTaskItemView fragment;

    public AnswerGuideRunnable(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasShownGuide) {
            AppHelper.showToast("\u8bf7\u5148\u5b89\u88c5\u6253\u5f00\u5e94\u7528\u518d\u7b54\u9898", Toast.LENGTH_LONG);
            return;
        }
        // Clearing first stops highlights from earlier runs from stacking up on the same layout.
        fragment.guideLayout.clearHighlights();
        // The returned rect holds the button's edges, which are reused below for both the image
        // anchor and the tappable spot.
        RectF downloadButtonRect = fragment.guideLayout.addHighlightView(fragment.downloadButton, true);
        PartTransparentLayout.HighlightConfig highlightConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.guide_answer_open), ScreenUtils.getInstance().dpToPx(224), ScreenUtils.getInstance().dpToPx(130));
        fragment.guideLayout.addConfig(highlightConfig);
        // Only the top edge of the button matters for the anchor; the other coordinates are left
        // at zero.
        highlightConfig.anchorRect = new RectF(0, downloadButtonRect.top, 0, 0);
        highlightConfig.gravity = 1;
        // Centres the 224dp image: at density 3 on a 1080px-wide screen, (1080 - 672) / 2 = 204px.
        highlightConfig.offsetX = (ScreenUtils.getInstance().getDisplayMetrics().widthPixels - ScreenUtils.getInstance().dpToPx(224)) / 2;
        highlightConfig.offsetY = ScreenUtils.getInstance().dpToPx(-15);
        fragment.guideLayout.addSpot(new PartTransparentLayout.HighlightSpot(downloadButtonRect.left, downloadButtonRect.top, downloadButtonRect.right, downloadButtonRect.bottom, new AnswerGuideClickListener(this)));
        fragment.guideLayout.setVisibility(View.VISIBLE);
        fragment.guideLayout.invalidate();
    }
}
