/*
 * Keeps the item view's hasShownGuide flag in step with the soft keyboard, judged by how far the
 * root view's height exceeds the content view's height on each layout pass.
 */
package app.question.task.ui;

import android.view.ViewTreeObserver;

import app.util.ScreenUtils;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuestionTaskItemView fragment;

    public KeyboardVisibilityListener(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Example: with a 2000px window root and a 1300px content view the gap is 700px, which is
        // more than 200dp (600px at density 3), so the flag is set.
        if (fragment.rootView.getRootView().getHeight() - fragment.rootView.getHeight() > ScreenUtils.getInstance().dpToPx(200)) {
            fragment.hasShownGuide = true;
        } else {
            fragment.hasShownGuide = false;
        }
    }
}
