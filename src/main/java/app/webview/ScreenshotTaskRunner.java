/*
 * Reports the WebView's current screenshot task by its task id, with status "3", under the type
 * "screenshot_task". The webview's screenshotTask must be set before this runs.
 */
package app.webview;

import app.core.AppHelper;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.webview.MyWebview;

public class ScreenshotTaskRunner implements Runnable {
    public final MyWebview webview;

    public ScreenshotTaskRunner(MyWebview webview) {
        this.webview = webview;
    }

    @Override
    public void run() {
        ScreenshotTaskBean screenshotTask = webview.screenshotTask;
        String task_id = screenshotTask.task_id;
        String app_name = screenshotTask.app_name;
        AppHelper.reportTask(task_id, "screenshot_task", "3");
    }
}
