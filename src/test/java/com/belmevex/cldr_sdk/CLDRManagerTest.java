package com.belmevex.cldr_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.cldr_sdk.ui.EverydayAwardActivity;
import com.belmevex.cldr_sdk.ui.QuestionActivity;
import com.belmevex.cldr_sdk.ui.RiddlesActivity;
import com.google.gson.Gson;
import com.seltalia.beans.app.manager.AppInitManager;
import com.seltalia.beans.app.manager.UserManager;
import com.seltalia.beans.b.mvp.model.UserBean;
import com.seltalia.beans.server.CldrStandIn;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The riddles SDK as the "my" tab reaches it: AppInitManager (set up after login) → CLDRManager →
 * its screens, against the SDK's server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CLDRManagerTest {

    private static final String USER_ID = "7";
    private CldrStandIn server;

    /**
     * Every test calls this first, because stopServer stops the server started here.
     */
    private void signIn(String serverKey) throws Exception {
        server = new CldrStandIn(serverKey);
        server.start();
        System.setProperty("cldr.riddles.url", server.baseUrl());
        System.setProperty("cldr.question.url", server.baseUrl());
        // the device plays any sound it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID keeps the device identity the same across runs.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        UserManager.getInstance().saveUser(new Gson().fromJson(
                "{\"token\":\"t7\",\"consumer\":{\"pk_id\":" + USER_ID + "}}", UserBean.class));
        // as the login screens do once signed in
        AppInitManager.INSTANCE.init(app);
    }

    @After
    public void stopServer() {
        System.clearProperty("cldr.riddles.url");
        System.clearProperty("cldr.question.url");
        server.stop();
    }

    /**
     * This polls for up to 500 rounds of 20 ms, about 10 s. Each round idles the main looper so
     * results posted from background threads run. The final assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean reached(String event) {
        // SDK events are read from AppInitManager's log as "riddles SDK: <event>". The match is
        // exact, so "sdkVerify true" and "sdkVerify false" stay distinct.
        return ShadowLog.getLogsForTag("AppInitManager").stream().anyMatch(l -> l.msg.equals("riddles SDK: " + event));
    }

    /** Runs the entry and builds the screen it starts, as the system would. */
    private static <T extends Activity> T open(Runnable entry, Class<T> screen) throws InterruptedException {
        entry.run();
        Application app = RuntimeEnvironment.getApplication();
        // The entry may start the screen only after background work, so this waits for the intent.
        // Robolectric launches nothing, so the screen is built from that intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last dialog on screen that holds the view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs newest first, so a fresh result dialog wins over an older one still
        // showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Dialog waitForDialogWith(int id) throws InterruptedException {
        waitFor(() -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** Picks an option and waits for the dialog that answers it. */
    private static Dialog answer(Activity screen, int optionId, int dialogView) throws InterruptedException {
        ((RadioButton) screen.findViewById(optionId)).performClick();
        return waitForDialogWith(dialogView);
    }

    private static int rightOption(int qid) {
        // Column 3 of a riddle row holds the right letter, and anything but "A" counts as B. Qids
        // are 1-based and wrap over the table: with n rows, qid n+1 uses row 0 again.
        return CldrStandIn.RIDDLES[(qid - 1) % CldrStandIn.RIDDLES.length][3].equals("A") ? R.id.option_a : R.id.option_b;
    }

    private static int wrongOption(int qid) {
        return rightOption(qid) == R.id.option_a ? R.id.option_b : R.id.option_a;
    }

    /** Answers a whole stage right, closing the stage-pass dialog. */
    private static void passStage(Activity screen, int firstQid) throws InterruptedException {
        // A stage's qids are consecutive, from firstQid to firstQid + STAGE_SIZE - 1.
        for (int qid = firstQid; qid < firstQid + CldrStandIn.STAGE_SIZE; qid++) {
            int q = qid;
            // This waits for the riddle to change, so the tap lands on the new one, not the
            // previous riddle still on screen.
            waitFor(() -> text(screen.getWindow().getDecorView(), R.id.question).equals(CldrStandIn.RIDDLES[(q - 1) % CldrStandIn.RIDDLES.length][0]));
            Dialog result = answer(screen, rightOption(qid), R.id.result_title);
            boolean last = qid == firstQid + CldrStandIn.STAGE_SIZE - 1;
            // Only the stage's last result dialog moves on through play_ad; the others use
            // next_question.
            result.findViewById(last ? R.id.play_ad : R.id.next_question).performClick();
            if (last) {
                waitForDialogWith(R.id.level_reward).findViewById(R.id.close).performClick();
            }
        }
    }

    @Test
    public void guessRiddlesRightWrongAndStagePassReachTheApp() throws Exception {
        signIn("YOUR_CLDR_APP_KEY");
        RiddlesActivity screen = open(AppInitManager.INSTANCE::openGuessRiddles, RiddlesActivity.class);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.question).equals(CldrStandIn.RIDDLES[0][0]));
        assertTrue(reached("sdkVerify true"));
        // A new user starts with 0 coins at stage 1 of 5.
        assertEquals("0", text(root, R.id.usercoin));
        assertEquals("第 1 / 5 关", text(root, R.id.checkpoint));
        assertEquals(CldrStandIn.RIDDLES[0][1], text(root, R.id.option_a));

        Dialog right = answer(screen, rightOption(1), R.id.result_title);
        assertEquals("回答正确", text(right.getWindow().getDecorView(), R.id.result_title));
        assertTrue(reached("answerCorrect"));
        right.findViewById(R.id.next_question).performClick();
        waitFor(() -> text(root, R.id.question).equals(CldrStandIn.RIDDLES[1][0]));
        RecyclerView dots = screen.findViewById(R.id.recycler);
        assertEquals(CldrStandIn.STAGE_SIZE, dots.getAdapter().getItemCount());
        // Measuring and laying out by hand makes the list bind its holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        dots.measure(0, 0);
        dots.layout(0, 0, 1000, 100);
        // The answered dot shows its mark, and the next, unanswered one stays hidden.
        assertEquals(View.VISIBLE, dots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_answer_result).getVisibility());
        assertEquals(View.GONE, dots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_answer_result).getVisibility());

        Dialog wrong = answer(screen, wrongOption(2), R.id.result_title);
        assertEquals("回答错误", text(wrong.getWindow().getDecorView(), R.id.result_title));
        assertTrue(reached("answerFault"));
        wrong.findViewById(R.id.next_question).performClick();
        waitFor(() -> text(root, R.id.question).equals(CldrStandIn.RIDDLES[2][0]));

        // the stage's last riddle: "next level", then the stage-pass dialog and its video
        Dialog last = answer(screen, rightOption(3), R.id.result_title);
        assertEquals("下一关", text(last.getWindow().getDecorView(), R.id.play_ad));
        last.findViewById(R.id.play_ad).performClick();
        Dialog pass = waitForDialogWith(R.id.level_reward);
        assertEquals("闯关奖励 " + CldrStandIn.STAGE_REWARD + " 金币", text(pass.getWindow().getDecorView(), R.id.level_reward));
        pass.findViewById(R.id.play_ad).performClick();
        // Riddle 2 was answered wrong, so the server's total is two answer rewards plus the stage
        // reward. Reading the server's record shows the coins were credited, not just displayed.
        waitFor(() -> !pass.isShowing() && server.user(USER_ID).coin == 2 * CldrStandIn.ANSWER_REWARD + CldrStandIn.STAGE_REWARD);
        assertTrue(reached("nextLevel"));
        waitFor(() -> text(root, R.id.checkpoint).equals("第 2 / 5 关"));
    }

    @Test
    public void aFailedAnswerHidesTheCoverAgain() throws Exception {
        signIn("YOUR_CLDR_APP_KEY");
        RiddlesActivity screen = open(AppInitManager.INSTANCE::openGuessRiddles, RiddlesActivity.class);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.question).equals(CldrStandIn.RIDDLES[0][0]));

        // the server is gone when the user answers: the request fails and the screen takes taps again
        server.stop();
        View cover = screen.findViewById(R.id.cover);
        ((RadioButton) screen.findViewById(rightOption(1))).performClick();
        // The cover blocks taps while the submit is in flight.
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The test waits for the submit error before checking the cover, so the cover must be
        // cleared on the failure path.
        waitFor(() -> ShadowLog.getLogsForTag("McgLog_cldr").stream().anyMatch(l -> l.msg.startsWith("submit error")));
        waitFor(() -> cover.getVisibility() == View.GONE);
    }

    @Test
    public void aWrongAnswerShowsItsExplanationAndTheNextTakesTheUsersPick() throws Exception {
        signIn("YOUR_CLDR_APP_KEY");
        QuestionActivity screen = open(AppInitManager.INSTANCE::openQuestion, QuestionActivity.class);
        View root = screen.getWindow().getDecorView();
        String[] first = CldrStandIn.QUESTIONS[0];
        waitFor(() -> text(root, R.id.question).equals(first[0]));
        assertEquals(first[4], text(root, R.id.option_d));

        Dialog result = answer(screen, R.id.option_a, R.id.explain);
        View dialog = result.getWindow().getDecorView();
        assertEquals("回答错误", text(dialog, R.id.result_title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.right_answer_container).getVisibility());
        // Question rows hold options A to D in columns 1 to 4 and the explanation in column 6. The
        // right answer here is B.
        assertEquals("B. " + first[2], text(dialog, R.id.desc));
        assertEquals(first[6], text(dialog, R.id.explain));
        assertTrue(reached("answerFault"));

        // the next question is answered with the user's own pick, not the last one's
        result.findViewById(R.id.next_question).performClick();
        waitFor(() -> text(root, R.id.question).equals(CldrStandIn.QUESTIONS[1][0]));
        Dialog second = answer(screen, R.id.option_c, R.id.explain);
        assertEquals("回答正确", text(second.getWindow().getDecorView(), R.id.result_title));
        // The server keeps picks in submit order: A for the first question, then C.
        assertEquals(List.of("A", "C"), server.user(USER_ID).chosen);
    }

    @Test
    public void aLadderRewardThatIsDueIsClaimedAndOneNotDueIsNot() throws Exception {
        signIn("YOUR_CLDR_APP_KEY");
        RiddlesActivity riddles = open(AppInitManager.INSTANCE::openGuessRiddles, RiddlesActivity.class);
        // Passing one stage is what makes the first ladder reward due.
        passStage(riddles, 1);

        EverydayAwardActivity screen = open(() -> riddles.findViewById(R.id.everyday_award).performClick(), EverydayAwardActivity.class);
        LinearLayout list = screen.findViewById(R.id.award_list);
        waitFor(() -> list.getChildCount() == 3);
        TextView due = list.getChildAt(0).findViewById(R.id.award_receive);
        TextView notDue = list.getChildAt(1).findViewById(R.id.award_receive);
        assertEquals("领取", due.getText().toString());
        assertTrue(due.isEnabled());
        assertFalse(notDue.isEnabled());

        due.performClick();
        waitFor(() -> text(list.getChildAt(0), R.id.award_receive).equals("已领取"));
        assertFalse(list.getChildAt(0).findViewById(R.id.award_receive).isEnabled());
        assertFalse(list.getChildAt(1).findViewById(R.id.award_receive).isEnabled());
        // Exactly one claim reached the server; the disabled row sent none.
        assertEquals(1, server.user(USER_ID).claimed.size());
    }

    @Test
    public void aFinishedDayShowsTodayFinishAndTheResetReloadsTheQuestion() throws Exception {
        signIn("YOUR_CLDR_APP_KEY");
        RiddlesActivity screen = open(AppInitManager.INSTANCE::openGuessRiddles, RiddlesActivity.class);
        View root = screen.getWindow().getDecorView();
        // Qids continue across stages, e.g. stage 1 (0-based) starts at STAGE_SIZE + 1.
        for (int stage = 0; stage < CldrStandIn.DAILY_STAGES; stage++) {
            passStage(screen, stage * CldrStandIn.STAGE_SIZE + 1);
        }
        // What is left after the last stage is a closeable dialog that is not a stage-pass one.
        waitFor(() -> dialogWith(R.id.close) != null && dialogWith(R.id.level_reward) == null);
        assertTrue(reached("todayFinish"));
        dialogWith(R.id.close).findViewById(R.id.close).performClick();

        // the next day: answering the day-old riddle gets the reset dialog, whose button reloads
        server.newDay();
        // The riddle still on screen is the final qid of the day's final stage.
        int lastQid = CldrStandIn.DAILY_STAGES * CldrStandIn.STAGE_SIZE;
        Dialog reset = answer(screen, wrongOption(lastQid), R.id.reset);
        reset.findViewById(R.id.reset).performClick();
        int nextQid = lastQid + 1;
        waitFor(() -> text(root, R.id.question).equals(CldrStandIn.RIDDLES[(nextQid - 1) % CldrStandIn.RIDDLES.length][0]));
        // The stage count carries on from the previous day instead of starting over.
        assertEquals("第 " + (CldrStandIn.DAILY_STAGES + 1) + " / 5 关", text(root, R.id.checkpoint));
    }

    @Test
    public void aRefusedAppKeyReachesTheAppAndOpensNoScreen() throws Exception {
        signIn("ANOTHER_APP_KEY");
        AppInitManager.INSTANCE.openGuessRiddles();
        waitFor(() -> reached("sdkVerify false"));
        // A refused verification starts no screen.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
