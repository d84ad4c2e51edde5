/*
 * Keeps a progress bar in step with page loading and handles file inputs. A file input opens the
 * system content picker for images, and the WebView callback is stored in a static field on
 * StringUtils for the result to be delivered later.
 */
package app.webview;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressChromeClient extends WebChromeClient {
    public final Context context;
    public final ProgressBar progressBar;

    public ProgressChromeClient(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar shows while loading and is hidden at 100; for example, 40 shows it at 40
            // percent, and 100 hides it.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
        // Only one pending chooser callback exists at a time; a new file input replaces any
        // earlier one.
        StringUtils.fileCallback = filePath;

        Intent intentGetImageContent = new Intent(Intent.ACTION_GET_CONTENT);
        intentGetImageContent.setType("image/*");

        // The context must be an Activity, or this cast throws when a file input is used.
        Activity activity = (Activity) context;

        // The picker result comes back to this activity's onActivityResult with request code
        // 180929.
        activity.startActivityForResult(intentGetImageContent, 180929);
        // Returning true tells the WebView that the app will answer the stored callback itself.
        return true;
    }
}
