/* Test side: stand-in for the Android host that launches the app (run with mvn test -Dtest=StartApp). */
package com.seltalia.beans.b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Stand-in for the Android host (the device that launches the app), test side: boots the app under
 * Robolectric, starts the manifest's launcher activity,
 * prints the visible texts and writes a screenshot. Excluded from the normal test run;
 * run with  mvn -q test -Dtest=StartApp  (-Dstart.png=path chooses the PNG,
 * -Dstart.activity=class starts another activity than the launcher one).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // -Dstart.activity=fully.qualified.Activity starts another activity instead
        String name = System.getProperty("start.activity", launch.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        if (!name.equals(launch.getComponent().getClassName())) launch.setClassName(app, name);

        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            View decor = c.get().getWindow().getDecorView();
            System.out.println("== application: " + app.getClass().getName());
            System.out.println("== activity:    " + cls.getName());
            System.out.println("== visible texts:");
            for (String t : ScreenTools.visibleTexts(decor)) System.out.println("   " + t);
            File png = new File(System.getProperty("start.png", "target/screenshots/start.png"));
            ScreenTools.writePng(decor, png);
            System.out.println("== screenshot:  " + png.getAbsolutePath()
                    + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        }
    }
}
