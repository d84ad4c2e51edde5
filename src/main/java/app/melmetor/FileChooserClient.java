/*
 * Web chrome client that hands the page's file chooser requests to a FileChooserHandler and
 * returns the handler's answer to WebView.
 */
package app.melmetor;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserClient extends WebChromeClient {

    public FileChooserHandler handler;

    public FileChooserClient(FileChooserHandler handler){
        super();
        this.handler = handler;
    }
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        Log.i("---1","111");
        // Returning true tells WebView the handler will call filePathCallback itself; false leaves
        // the request to WebView's default handling.
        return handler.handleFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public interface FileChooserHandler{
        boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  FileChooserParams fileChooserParams);
    }
}
