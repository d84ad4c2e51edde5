/* Small working replacement for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves. */
package com.github.lzyzsd.jsbridge;

/**
 * Handles one message sent from the page; the reply goes back through function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
