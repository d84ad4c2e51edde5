/*
 * Response handler whose three methods all ignore their input, for requests whose replies need no
 * handling.
 */
package app.net.request;

import org.json.JSONObject;

public class NoOpResponseHandler implements ResponseHandler {
    @Override
    public void onResponse(JSONObject response) {
    }

    public void handleObject(Object result) {
    }

    public void handleString(String result) {
    }
}
