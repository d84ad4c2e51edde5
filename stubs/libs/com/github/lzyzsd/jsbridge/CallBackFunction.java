/* Small working replacement for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. */
package com.github.lzyzsd.jsbridge;

/**
 * Sends a reply back to the page's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
