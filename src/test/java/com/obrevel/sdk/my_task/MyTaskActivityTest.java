package com.obrevel.sdk.my_task;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.home_page.SDKHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * launchMyTask opens the user's tasks: without the backend the error view shows, its retry loads
 * the grabbed and finished tasks, answer tasks and CPL tasks in their own tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest extends ObrevelStandInCase {

    @Test
    public void myTasksInBothTabsAfterRetry() throws Exception {
        // Both tasks are marked grabbed so they appear among the user's tasks.
        backend.tasks.get("q1").status = 1;
        backend.tasks.get("c1").status = 1;
        ObrevelSdkManager.launchMyTask(host, "42", "oaid-1");
        SDKHomeActivity home = next(host, SDKHomeActivity.class);
        // launchMyTask goes through the home screen, which then starts the task screen.
        waitFor("home opens my tasks", () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);

        String backendUrl = System.getProperty("obrevel.base.url");
        // Set before the task screen is created, so its first load goes to an address where
        // nothing answers and the error view shows.
        System.setProperty("obrevel.base.url", "http://127.0.0.1:9/");
        MyTaskActivity myTasks = next(home, MyTaskActivity.class);
        waitFor("error view", () -> myTasks.netErrorView.getVisibility() == View.VISIBLE);

        // Restored before the retry, so the retry reaches the backend.
        System.setProperty("obrevel.base.url", backendUrl);
        myTasks.failButton.performClick();
        waitFor("tasks loaded", () -> myTasks.successView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, myTasks.tabsLayout.getVisibility());
        // Two tasks show in the first tab and one in the CPL tab.
        assertEquals(2, myTasks.taskAdapter.getItemCount());
        myTasks.cplTaskButton.performClick();
        assertEquals(1, myTasks.taskAdapter.getItemCount());
        // The header shows the user id passed to launchMyTask.
        assertEquals("ID:42", myTasks.headRightText.getText().toString());
    }
}
