package cc.ads;

import com.google.gson.JsonElement;

/**
 * One ad event report: posts the event (EventPost), answers the server's reply as text.
 */
public abstract class EventCallback implements ConfigRequest.Callback {

    public abstract EventPost getPost();

    public abstract void onSuccess(String response);

    @Override
    public String path() {
        // Relative, because ConfigRequest appends it to the base URL, which ends in a slash.
        return "event";
    }

    @Override
    public String body() {
        return getPost().toJson().toString();
    }

    @Override
    public void onAnswer(JsonElement data) {
        // Null data, or a JSON null, arrives as the text "null".
        onSuccess(String.valueOf(data));
    }
}
