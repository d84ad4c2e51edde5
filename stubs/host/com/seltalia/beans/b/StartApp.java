/* Test side: stand-in for the Android host that launches the app (run with mvn test -Dtest=StartApp). */
package com.seltalia.beans.b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.seltalia.beans.server.BackendStandIn;
import com.seltalia.beans.server.CldrStandIn;
import com.seltalia.beans.server.CpdServerStandIn;
import com.seltalia.beans.server.ObrevelBackendStandIn;
import com.seltalia.beans.server.ReportStandIn;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Stand-in for the Android host (the device that launches the app), test side: boots the app under
 * Robolectric with the backend stand-ins running (the app's, api.base.url, and the task SDK's,
 * obrevel.base.url/obrevel.static.url; the CPD server's, cpd.base.url, which serves the ad SDK stand-in's APKs too, shanhu.cdn.url; the riddles SDK's,
 * cldr.riddles.url/cldr.question.url; the report host's, report.base.url) and the settings pointing at them, starts the
 * manifest's launcher activity, prints the visible texts and writes a screenshot. Excluded from the
 * normal test run; run with  mvn -q test -Dtest=StartApp  (-Dstart.png=path chooses the PNG,
 * -Dstart.activity=class starts another activity than the launcher one, -Dstart.clicks=id,id,...
 * clicks those views in turn, as a user would, showing the screen after each; a click that starts
 * a screen goes on in it, and a screen that finishes gives way to the one below; "back" presses back).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        System.setProperty("api.base.url", backend.baseUrl());
        ObrevelBackendStandIn tasks = new ObrevelBackendStandIn();
        tasks.start();
        System.setProperty("obrevel.base.url", tasks.baseUrl());
        System.setProperty("obrevel.static.url", tasks.baseUrl());
        CpdServerStandIn cpd = new CpdServerStandIn();
        cpd.start();
        System.setProperty("cpd.base.url", cpd.baseUrl());
        System.setProperty("shanhu.cdn.url", cpd.baseUrl() + "apk/");
        CldrStandIn riddles = new CldrStandIn("YOUR_CLDR_APP_KEY");
        riddles.start();
        System.setProperty("cldr.riddles.url", riddles.baseUrl());
        System.setProperty("cldr.question.url", riddles.baseUrl());
        ReportStandIn reports = new ReportStandIn();
        reports.start();
        System.setProperty("report.base.url", reports.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // -Dstart.activity=fully.qualified.Activity starts another activity instead
        String name = System.getProperty("start.activity", launch.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        if (!name.equals(launch.getComponent().getClassName())) launch.setClassName(app, name);

        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the screens on the back stack, the one on top first (resumed); those below are stopped and come back when those above finish
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        try {
            screens.push(Robolectric.buildActivity(cls, launch).setup());
            settle();
            show(screens.peek().get(), "start", "");
            int step = 0;
            for (String id : System.getProperty("start.clicks", "").split(",")) {
                if (id.isEmpty()) continue;
                Activity current = screens.peek().get();
                Thread.sleep(1000); // a user's taps are a second apart
                if (id.equals("back")) {
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    View v = current.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                    if (v == null) throw new AssertionError("no view " + id + " on " + current.getClass().getName());
                    v.performClick();
                }
                settle();
                follow(app, screens);
                if (screens.isEmpty()) {
                    System.out.println("== the app has closed (" + id + ")");
                    break;
                }
                show(screens.peek().get(), id, String.format("%02d-%s", ++step, id));
            }
        } finally {
            for (ActivityController<? extends Activity> c : screens) c.close();
            backend.stop();
            tasks.stop();
            cpd.stop();
            riddles.stop();
            reports.stop();
        }
    }

    /** As the host does: the screens a click started open on top, finished ones close and the one below comes back. */
    private static void follow(Application app, Deque<ActivityController<? extends Activity>> screens) throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            String target = next.getComponent() == null ? next.toString() : next.getComponent().getClassName();
            System.out.println("== started:     " + target);
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) continue;
            screens.peek().pause().stop();
            screens.push(Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), next).setup());
            settle();
        }
        ActivityController<? extends Activity> top = screens.peek();
        for (Iterator<ActivityController<? extends Activity>> i = screens.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> c = i.next();
            if (c.get().isFinishing()) {
                System.out.println("== finished:    " + c.get().getClass().getName());
                if (c == top) c.pause().stop();
                c.destroy();
                i.remove();
            }
        }
        if (!screens.isEmpty() && screens.peek() != top) {
            screens.peek().restart().resume();
            settle();
        }
    }

    /** Lets the main looper run what the screen posted, and the background requests finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity, String step, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== activity:    " + activity.getClass().getName() + " (" + (name.isEmpty() ? step : "after " + step) + ")");
        System.out.println("== visible texts:");
        for (String t : ScreenTools.visibleTexts(decor)) System.out.println("   " + t);
        File png = new File(System.getProperty("start.png", "target/screenshots/start.png"));
        if (!name.isEmpty()) png = new File(png.getParentFile(), name + ".png");
        ScreenTools.writePng(decor, png);
        System.out.println("== screenshot:  " + png.getAbsolutePath()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }
}
