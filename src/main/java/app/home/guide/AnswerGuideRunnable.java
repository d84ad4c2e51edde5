/*
 * Shows a one-time guide over the first row currently laid out in the activity's recycler view. It
 * highlights that row on the shared PartTransparentLayout overlay and draws a guide image anchored
 * to it. It then registers a tap area over the image, and taps there go to
 * QuestionTaskGuideListener. The preference "sdk_home_question_task_guide" is read here but not
 * written, so whatever sets it decides when this guide stops appearing.
 */
package app.home.guide;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import app.util.ScreenUtils;

public class AnswerGuideRunnable implements Runnable {
    public final SDKHomeActivity activity;

    public AnswerGuideRunnable(SDKHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean("sdk_home_question_task_guide", false)) {
            return;
        }
        // getChildAt(0) is null while the list has no laid-out rows; the run then returns before
        // touching the overlay, so it can be posted again later.
        View itemView = activity.recyclerView.getChildAt(0);
        if (itemView == null) {
            return;
        }
        // All guides share this one overlay, so highlights left by another guide are dropped
        // first.
        activity.partTransparentLayout.clearHighlights();
        activity.partTransparentLayout.addHighlightView(itemView, true);
        PartTransparentLayout.HighlightConfig answerGuideConfig = new PartTransparentLayout.HighlightConfig(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.guide_answer_01), ScreenUtils.getInstance().dpToPx(260F), ScreenUtils.getInstance().dpToPx(216F));
        answerGuideConfig.anchorTo(itemView, true);
        answerGuideConfig.gravity = 3;
        // Centers the image across the row by using half the spare width: a 1080px row and a 780px
        // image give an offset of (1080 - 780) / 2 = 150.
        answerGuideConfig.offsetX = (itemView.getWidth() - answerGuideConfig.width) / 2;
        answerGuideConfig.offsetY = ScreenUtils.getInstance().dpToPx(20F);
        activity.partTransparentLayout.addConfig(answerGuideConfig);
        // The spot's edges are read from the config after its anchor and offsets are set, so the
        // tap area follows where the image is placed.
        PartTransparentLayout.HighlightSpot spot = new PartTransparentLayout.HighlightSpot(
                answerGuideConfig.getLeft(),
                answerGuideConfig.getTop(),
                answerGuideConfig.getRight(),
                answerGuideConfig.getBottom(),
                new QuestionTaskGuideListener(this, itemView)
        );
        activity.partTransparentLayout.addSpot(spot);
        // The overlay is shown only once its highlight, config and spot are all in place, and
        // invalidate asks for a redraw with that new set.
        activity.partTransparentLayout.setVisibility(View.VISIBLE);
        activity.partTransparentLayout.invalidate();
    }
}
