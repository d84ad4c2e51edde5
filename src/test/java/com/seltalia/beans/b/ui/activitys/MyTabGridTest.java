package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belmevex.cldr_sdk.ui.QuestionActivity;
import com.belmevex.cldr_sdk.ui.RiddlesActivity;
import com.seltalia.beans.app.manager.AppInitManager;
import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;
import com.seltalia.beans.server.CldrStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The "my" tab's promotion grid: each entry opens its screen, the riddles ones through the riddles SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class MyTabGridTest {

    @Rule
    public final MainScreen screen = new MainScreen();
    private final CldrStandIn cldr = new CldrStandIn("YOUR_CLDR_APP_KEY");

    @Before
    public void startRiddlesServer() throws Exception {
        // started before each test, with both SDK URLs pointed at the one server
        cldr.start();
        System.setProperty("cldr.riddles.url", cldr.baseUrl());
        System.setProperty("cldr.question.url", cldr.baseUrl());
        // the device has an id and plays any sound it is given
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopRiddlesServer() {
        // the properties go before the server stops, so nothing reads a dead URL
        System.clearProperty("cldr.riddles.url");
        System.clearProperty("cldr.question.url");
        cldr.stop();
    }

    /** Clicks the grid entry with this title and returns the screen it started. */
    private static Intent click(GridView grid, String title) throws InterruptedException {
        // entries are found by title, not position; getChildAt(i) needs every entry laid out,
        // which the test checks first
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_my_title)).getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, adapter.getItemId(i));
                // the grid starts its screens through the application, so its shadow, not the
                // activity's, holds the intent
                Application app = RuntimeEnvironment.getApplication();
                MainScreen.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
                return shadowOf(app).getNextStartedActivity();
            }
        }
        // a missing title fails here rather than with a null intent
        throw new AssertionError("no grid entry " + title);
    }

    @Test
    public void eachGridEntryOpensItsScreen() throws Exception {
        screen.signInByPhone();
        // as the login screens do once signed in
        AppInitManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        MainActivity main = screen.start().get();
        main.findViewById(R.id.tab_rl_five).performClick();
        ViewPager pager = main.findViewById(R.id.vp_grid);
        // the pager's pages arrive with the backend's answer
        MainScreen.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // laid out at the screen's size: every row of the grid shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the first page holds the grid under test
        GridView grid = (GridView) pager.getChildAt(0);
        // seven entries, one for each click below
        assertEquals(7, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // a row cut off by the grid's height would have no usable child to click
            assertTrue(grid.getChildAt(i).getHeight() > 0 && grid.getChildAt(i).getBottom() <= grid.getHeight());
        }

        assertEquals(WalkActivity.class.getName(), click(grid, "走路赚").getComponent().getClassName());
        assertEquals(WaterActivity.class.getName(), click(grid, "喝水赚").getComponent().getClassName());
        assertEquals(FoodSubsidyActivity.class.getName(), click(grid, "吃饭补贴").getComponent().getClassName());
        assertEquals(EraseActivity.class.getName(), click(grid, "刮刮卡").getComponent().getClassName());
        Intent web = click(grid, "活动");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // the activity entry opens the web screen with the URL the backend gave
        assertEquals("http://web.example/", web.getStringExtra("web_url"));
        assertEquals(QuestionActivity.class.getName(), click(grid, "答题").getComponent().getClassName());

        Intent riddles = click(grid, "猜谜");
        assertEquals(RiddlesActivity.class.getName(), riddles.getComponent().getClassName());
        // the riddles screen is built from the very intent the grid sent, so it loads through the
        // riddles server
        RiddlesActivity shown = Robolectric.buildActivity(RiddlesActivity.class, riddles).setup().get();
        TextView question = shown.findViewById(com.belmevex.cldr_sdk.R.id.question);
        // the first question shown must be the server's first riddle
        MainScreen.waitFor(() -> question.getText().toString().equals(CldrStandIn.RIDDLES[0][0]));
        assertEquals(CldrStandIn.RIDDLES[0][0], question.getText().toString());
    }
}
