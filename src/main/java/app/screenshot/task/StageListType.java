/*
 * Captures the generic type ArrayList of Stage for Gson, which cannot get it from a plain class
 * literal.
 */
package app.screenshot.task;

import com.google.gson.reflect.TypeToken;

import com.obrevel.sdk.download.Stage;

import java.util.ArrayList;

public class StageListType extends TypeToken<ArrayList<Stage>> {
    public StageListType(ScreenshotTaskRepository repository) {
    }
}
