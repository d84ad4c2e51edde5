package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cc.ads.SplashAdManager;

import com.seltalia.beans.b.R;
import com.seltalia.beans.b.WenshuApplication;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens between the splash and the main screen: the splash ad and the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class SplashAdActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void theSplashAdShowsThenTheMainScreenOpens() throws Exception {
        // the launcher loads the splash ad and opens this screen once it has loaded
        AboutusActivity launcher = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // The splash screen shows an ad that is already loaded, so the preload runs from a live
        // activity and the test waits for it to finish.
        SplashAdManager.INSTANCE.preload(launcher);
        SignedInBackend.waitFor(SplashAdManager.INSTANCE::isLoaded);
        // Built only after the ad has loaded, as the launcher would open it.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();

        // Half a second of looper time puts the ad view into the root, and exactly one child is
        // expected there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.fl_gromore_root)).getChildCount());
        // The splash then leaves on its own. Five seconds of looper time carries it through to its
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuidePagesToItsStartButtonWhichOpensTheMainScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vp_guide_viewpager);
        View start = guide.findViewById(R.id.btn_guide_start);

        // Page 0 is current on open, so the loop starts at 1 and steps through one page at a time
        // to the last.
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            pages.setCurrentItem(page);
        }
        // 1.5 seconds of looper time lets the page changes settle before the button is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // laid out at the screen's size, below the pages, with its word
        assertTrue(start.isShown() && start.getHeight() > 0 && start.getBottom() <= guide.getWindow().getDecorView().getHeight());
        assertEquals("立即体验", ((TextView) start).getText().toString());
        start.performClick();

        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Opening the main screen leaves the guide itself open.
        assertTrue(!guide.isFinishing());
    }
}
