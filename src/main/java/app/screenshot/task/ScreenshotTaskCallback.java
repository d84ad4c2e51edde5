/*
 * Declares callbacks for a screenshot task request: error message, show, dismiss and retry events,
 * plus the headers to send.
 */
package app.screenshot.task;

import java.util.Map;

public interface ScreenshotTaskCallback {
    void onError(String message);

    void onShow();

    void onDismiss();

    void onRetry();

    Map<String, String> getHeaders();
}
