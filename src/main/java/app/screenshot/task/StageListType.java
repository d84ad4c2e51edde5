package app.screenshot.task;

import app.ads.TypeHolder;

import com.obrevel.sdk.download.Stage;

import java.util.ArrayList;

/**
 * Gson type token for deserializing a list of stages.
 */
public class StageListType extends TypeHolder<ArrayList<Stage>> {
    public StageListType(ScreenshotTaskRepository repository) {
    }
}
