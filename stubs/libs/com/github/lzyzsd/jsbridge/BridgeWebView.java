/* Small working replacement for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView that passes messages between the page and Java handlers. After each page load it
 * defines window.WebViewJavascriptBridge with callHandler(name, data, callback) and
 * send(data, callback); the message reaches the handler registered under that name (or the
 * default handler), and the handler's reply is passed to the page's callback. The other way,
 * callHandler(name, data, callback) runs the page's handler registered under that name.
 */
public class BridgeWebView extends WebView {

    private static final String NATIVE = "__BridgeNative";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},handlers={},seq=0;"
            + "function post(name,data,cb){"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "var id='';if(cb){id='cb_'+(++seq);callbacks[id]=cb;}"
            + "var text=(data===null||data===undefined)?'':(typeof data==='string'?data:JSON.stringify(data));"
            + "window." + NATIVE + ".postMessage(name||'',text,id);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(){},registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){post(name,data,cb);},"
            + "send:function(data,cb){post('',data,cb);},"
            + "_reply:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_fromNative:function(name,data,id){var h=handlers[name];if(h){h(data,function(r){"
            + "window." + NATIVE + ".reply(id,r===undefined||r===null?'':(typeof r==='string'?r:JSON.stringify(r)));});}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Map<String, CallBackFunction> replies = new HashMap<>();
    private int replySeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under that name; its answer reaches the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "native_" + (++replySeq);
            replies.put(id, callback);
        }
        // A call made before the bridge script has run on the page is dropped here, while the
        // JsBridge library queues such calls until the page has loaded.
        evaluateJavascript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._fromNative("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(id) + ");", null);
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "window.WebViewJavascriptBridge._reply("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply == null ? "" : reply) + ");";
                post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        });
    }

    /**
     * Called by the page script on a WebView background thread; handlers run on the UI thread.
     */
    private class NativeSide {

        @JavascriptInterface
        public void postMessage(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void reply(final String id, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = replies.remove(id);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
