/*
 * Callback that receives a request's reply as a parsed JSON object through its one method.
 */
package app.net.request;

import org.json.JSONObject;

public interface ResponseHandler {
    public void onResponse(JSONObject response);
}
