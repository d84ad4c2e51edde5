/* Small working replacement for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. */
package com.github.lzyzsd.jsbridge;

/**
 * Handler for messages sent without a handler name; it answers with a fixed reply.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
