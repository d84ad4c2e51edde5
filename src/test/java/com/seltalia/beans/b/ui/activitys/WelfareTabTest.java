package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The welfare tab a signed-in user lands on: its task list, the week sign-in and the piggy bank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class WelfareTabTest {

    @Rule
    public final MainScreen screen = new MainScreen();

    @Test
    public void theTaskListFillsAndEachRowOpensItsScreen() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();
        RecyclerView list = main.findViewById(R.id.recy_list);
        // The list is filled asynchronously; six rows mean the task data has arrived.
        MainScreen.waitFor(() -> list.getChildCount() == 6);

        assertEquals(6, list.getChildCount());
        assertEquals("幸运大转盘", ((TextView) row(list, 1).findViewById(R.id.item_task_title)).getText().toString());
        // The turntable row does not open a screen of its own. It restarts MainActivity on the
        // fourth fragment.
        Intent turntable = opened(main, list, 1);
        assertEquals(MainActivity.class.getName(), turntable.getComponent().getClassName());
        assertEquals("FRAGMENT_TAG_FOUR", turntable.getStringExtra("type"));
        assertEquals(SDKHomeActivity.class.getName(), opened(main, list, 2).getComponent().getClassName());
        assertEquals(TaskCpdActivity.class.getName(), opened(main, list, 3).getComponent().getClassName());
        assertEquals(IntviteFriendsActivity.class.getName(), opened(main, list, 4).getComponent().getClassName());
        Intent withdraw = opened(main, list, 5);
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw row passes its unit id as the string "6", not as a number.
        assertEquals("6", withdraw.getStringExtra("WITHDRAW_UNIT_ID"));
    }

    @Test
    public void signInOpensTheWeekProgressAndThePiggyBankShows() throws Exception {
        screen.signInByPhone();
        MainActivity main = screen.start().get();
        RecyclerView days = main.findViewById(R.id.sign_in_list);
        // The sign-in list gets its adapter only once its data has loaded.
        MainScreen.waitFor(() -> days.getAdapter() != null);

        // Seven items, one for each day of the week.
        assertEquals(7, days.getAdapter().getItemCount());
        main.findViewById(R.id.bu_signIn).performClick();
        // Tapping sign-in opens the award popup carrying the withdrawal task progress, not a plain
        // coin award.
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("WITHDRAW_TASK_PROGRESS", award.getStringExtra("main_carrier_type"));

        // the piggy bank shows, its countdown run out, so the bag takes taps
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_luckybag).getVisibility());
        // This title shows only after the countdown has run out, which is when the bag accepts
        // taps.
        assertEquals("连续点击", ((TextView) main.findViewById(R.id.tv_luckybag_title)).getText().toString());
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. All six rows
        // are laid out after the wait.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row and returns the screen that it started. */
    private static Intent opened(MainActivity main, RecyclerView list, int position) {
        // getNextStartedActivity consumes the intent, so each call returns only the screen this
        // tap started.
        row(list, position).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
