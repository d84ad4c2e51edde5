package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Feedback: a text of 5 to 150 characters goes to the backend; a shorter one is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class FeedbackActivityTest {

    @Rule
    public final AccountBackend backend = new AccountBackend();

    @Test
    public void feedbackIsSent() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Type button 3 is sent as the type "功能".
        screen.findViewById(R.id.btn_opinion_type_3).performClick();
        ((EditText) screen.findViewById(R.id.etFeedbackContent)).setText("  the list does not refresh  ");
        // The padded text arrives trimmed, and the field is emptied once the send succeeds.
        screen.findViewById(R.id.btn_feedback_next).performClick();

        AccountBackend.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.etFeedbackContent)).getText().toString());
        assertEquals("功能", backend.routes().receivedFeedback().get(0).get("type").getAsString());
        assertEquals("the list does not refresh",
                backend.routes().receivedFeedback().get(0).get("content").getAsString());
    }

    @Test
    public void shortFeedbackIsRefused() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etFeedbackContent)).setText(" abcd ");
        // " abcd " trims to 4 characters, one below the minimum of 5, so it is refused before any
        // request.
        screen.findViewById(R.id.btn_feedback_next).performClick();

        assertEquals("字数太少", ShadowToast.getTextOfLatestToast());
        // The pause gives a stray request time to arrive, so an empty list means none was sent.
        Thread.sleep(200);
        assertTrue(backend.routes().receivedFeedback().isEmpty());
    }
}
