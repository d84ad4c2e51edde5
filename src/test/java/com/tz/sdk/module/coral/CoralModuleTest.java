package com.tz.sdk.module.coral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.seltalia.beans.app.manager.TrayManager;
import com.seltalia.beans.b.WenshuApplication;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.ui.ADContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/** The Coral ad module as the app starts it: WenshuApplication → TzManager.init → ADEngine.start → CoralModule, loads through ADLoader. */
@RunWith(RobolectricTestRunner.class)
public class CoralModuleTest {

    private WenshuApplication app;

    /** Starts the app's third parties as the splash does once the user agrees (a fresh engine each time). */
    public static WenshuApplication startApp() {
        // Each test gets a new engine, because initThirdParty would otherwise reuse the one left
        // by a previous test.
        ADEngine.instance = null;
        WenshuApplication app = (WenshuApplication) RuntimeEnvironment.getApplication();
        // The flag is stored as false before initThirdParty runs.
        TrayManager.Companion.getInstance().putBoolean("loan_permission_flag", false);
        app.initThirdParty();
        return app;
    }

    /** Runs the main thread until the condition holds (background workers post to it). */
    public static void await(BooleanSupplier condition) {
        // At most 1000 rounds of about 10 ms each, roughly ten seconds, before the final assertion
        // fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Runs what background workers posted to the main thread; the sleep gives them time to
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure, not a silent exit.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void start() {
        // Every test starts from a freshly started app and engine.
        app = startApp();
    }

    @Test
    public void aRewardVideoLoadsPlaysAndCallsBackRewardAndClose() {
        List<String> calls = new ArrayList<>();
        new ADLoader(app).get(ADType.REWARD_VIDEO).from(ADSource.CORAL).load(new CoralVideoListener() {
            public void onAdLoaded(List<CoralAD> ads) { calls.add("loaded"); }
            public boolean onAdShow(CoralAD ad) { calls.add("shown"); return false; }
            public boolean onVideoFinished(CoralAD ad, String url) { calls.add("reward " + url); return false; }
            public boolean onVideoClosed(CoralAD ad, String url) { calls.add("closed"); return false; }
        });

        await(() -> calls.contains("closed"));
        // The exact order matters: load, show, reward with the video URL, then close.
        assertEquals(List.of("loaded", "shown", "reward http://ad-cdn.example/video/2.mp4", "closed"), calls);
    }

    @Test
    public void eachAdTypeLoadsAndCallsBackShownAndClicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These types all bind to an ADContainer. Banner and splash need container views and are
        // tested below.
        for (ADType type : new ADType[]{ADType.NATIVE, ADType.CARD, ADType.INFO_FEED, ADType.INTERSTITIAL, ADType.APP_DOWNLOAD}) {
            List<String> calls = new ArrayList<>();
            List<ADContainer> boxes = new ArrayList<>();
            new ADLoader(activity).get(type).from(ADSource.CORAL).load(new CoralADListener() {
                public void onAdLoaded(List<CoralAD> ads) {
                    // as TaskAdapter binds an ad row
                    boxes.add(new ADContainer(activity));
                    // The show callback is expected once the ad is bound to a container, as the
                    // await below assumes.
                    boxes.get(0).setAdModel(ads.get(0));
                }
                public boolean onAdShow(CoralAD ad) { calls.add("shown " + ad.getTitle()); return false; }
                public boolean onAdClicked(CoralAD ad) { calls.add("clicked " + ad.getTitle()); return false; }
            });
            // Clicks only after the show is reported, so the click lands on a bound container.
            await(() -> calls.size() == 1);
            boxes.get(0).performClick();
            await(() -> calls.size() == 2);
            // The message names the type and its calls, so a failure shows which ad type broke.
            assertTrue(type + " " + calls, calls.get(0).startsWith("shown Ad ") && calls.get(1).startsWith("clicked Ad "));
        }

        List<String> calls = new ArrayList<>();
        FrameLayout bannerBox = new FrameLayout(activity);
        // A banner needs a container under this key; the module adds the banner view into it.
        new ADLoader(activity).get(ADType.BANNER).from(ADSource.CORAL).with("banner_container_viewgroup", bannerBox)
                .load(new CoralBannerListener() {
                    public void onAdLoaded(View view) { calls.add("banner loaded"); }
                    public boolean onAdShow(CoralAD ad) { calls.add("banner shown"); return false; }
                    public boolean onAdClicked(CoralAD ad) { calls.add("banner clicked"); return false; }
                });
        // One child and two calls mean the banner is loaded, in place and shown before it is
        // clicked.
        await(() -> bannerBox.getChildCount() == 1 && calls.size() == 2);
        // The banner click is not awaited here; it is counted with the splash calls below.
        bannerBox.getChildAt(0).performClick();

        FrameLayout splashBox = new FrameLayout(activity);
        // A splash needs both a container and a skip view to load.
        new ADLoader(activity).get(ADType.SPLASH_IMAGE).from(ADSource.CORAL)
                .with("splash_image_container_viewgroup", splashBox).with("splash_image_skip_view", new View(activity))
                .load(new CoralSplashImageListener() {
                    public boolean onAdShow(CoralAD ad) { calls.add("splash shown"); return false; }
                    public boolean onAdClicked(CoralAD ad) { calls.add("splash clicked"); return false; }
                    public void onAdTimesUp() { calls.add("splash over"); }
                });
        // Waits for the splash to time out before clicking the view it left behind.
        await(() -> calls.contains("splash over"));
        splashBox.getChildAt(0).performClick();
        // Six calls: three from the banner and three from the splash.
        await(() -> calls.size() == 6);
        assertTrue(calls.containsAll(List.of("banner loaded", "banner shown", "banner clicked", "splash shown", "splash clicked")));
    }

    @Test
    public void aCoinTaskIsFetchedFoundAvailableAndSubmittedWithItsResult() {
        List<RewardTask> tasks = new ArrayList<>();
        List<TaskResult> results = new ArrayList<>();
        // Task type 103 with an account id and login key makes this a coin task, not a plain
        // video.
        new ADLoader(app).get(ADType.REWARD_VIDEO).from(ADSource.CORAL).reward(true)
                .with("task_type", 103).with("account_id", "user-7").with("login_key", "{}")
                .load(new CoralVideoListener() {
                    // Returning true lets the module submit the task itself after the video. The
                    // next test returns false and submits by hand.
                    public boolean onTaskAvailable(RewardTask task) { tasks.add(task); return true; }
                    public boolean onVideoFinished(CoralAD ad, String url) { return true; }
                    public void onTaskSubmitSuccess(ArrayList<TaskResult> submitted) { results.addAll(submitted); }
                });

        await(() -> !results.isEmpty());
        assertEquals(103, tasks.get(0).getTaskType());
        assertEquals(RewardTask.TaskStatus.NEW, tasks.get(0).getTaskStatus());
        assertTrue(results.get(0).isSuccess());
        // The result matches the task by order id and carries the account id given to the loader.
        assertEquals(tasks.get(0).getOrderId(), results.get(0).getOrderId());
        assertEquals("user-7", results.get(0).getAccountId());
    }

    @Test
    public void aCoinTaskSubmittedFromABackgroundThreadAndAgainFromTheUiIsSubmittedOnceWithoutFreezing() throws Exception {
        List<RewardTask> tasks = new ArrayList<>();
        List<String> successes = new ArrayList<>();
        new ADLoader(app).get(ADType.REWARD_VIDEO).from(ADSource.CORAL).reward(true)
                .with("task_type", 103).with("account_id", "user-7").with("login_key", "{}")
                .load(new CoralVideoListener() {
                    // Returning false leaves submission to the test.
                    public boolean onTaskAvailable(RewardTask task) { tasks.add(task); return false; }
                });
        await(() -> !tasks.isEmpty());
        CoralADListener listener = new CoralADListener() {
            public void onTaskSubmitSuccess(ArrayList<TaskResult> submitted) { successes.add("submitted"); }
        };

        // The first submit runs off the main thread.
        Thread background = new Thread(() -> tasks.get(0).submit(app, null, listener));
        background.start();
        // Spins until the background submit blocks while it waits for the main thread to run its
        // hook.
        while (background.isAlive() && background.getState() != Thread.State.WAITING) {
            Thread.yield(); // until it waits for its beforeSubmitTask hook on the main thread
        }
        // This daemon timer interrupts the background thread after 5 s, so a deadlock fails the
        // test instead of hanging the run.
        new Timer(true).schedule(new TimerTask() { public void run() { background.interrupt(); } }, 5000); // ends a freeze
        long start = System.currentTimeMillis();
        // The second submit comes while the first is still waiting, and it must return within 3 s.
        tasks.get(0).submit(app, null, listener); // the UI submits too, e.g. a second tap
        assertTrue("the main thread froze in submit", System.currentTimeMillis() - start < 3000);
        // The await idles the main looper, which lets the waiting background hook run.
        await(() -> !successes.isEmpty());
        background.join(5000);
        // Two submits of one task give exactly one success.
        assertEquals(List.of("submitted"), successes);
    }

    @Test
    public void aLoadForAnEmptyAdPositionReachesTheErrorCallback() {
        List<ADError> errors = new ArrayList<>();
        // Task type 0 asks for an ad position with no ads. That must end in onAdFailed with code
        // 1001 and a description.
        new ADLoader(app).get(ADType.NATIVE).from(ADSource.CORAL).with("task_type", 0).load(new CoralADListener() {
            public void onAdFailed(ADError error) { errors.add(error); }
        });

        await(() -> !errors.isEmpty());
        assertEquals(1001, errors.get(0).getCode());
        assertNotNull(errors.get(0).getDescription());
    }
}
