package com.seltalia.beans.b.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.seltalia.beans.b.WenshuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: the manifest's launcher is the splash, and an unsigned build ends there, before the privacy dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WenshuApplication.class)
public class SplashNewActivityTest {

    @Test
    public void theLauncherStopsTheAppAtTheSignatureCheck() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashNewActivity.class.getName(), launch.getComponent().getClassName());
        // An activity already open, so the test can see the signature check finish it as well as
        // the splash.
        AboutusActivity open = Robolectric.buildActivity(AboutusActivity.class).setup().get();

        // Started with the manifest's own launch intent, as the launcher would start it.
        SplashNewActivity splash = Robolectric.buildActivity(SplashNewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertTrue(open.isFinishing());
        // No privacy dialog and no next screen: the app stops before either.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
