/*
 * TypeToken subclass that captures List<Stage>, so Gson can deserialise the timeline's stage list
 * into Stage objects.
 */
package app.question.task.ui;

import com.google.gson.reflect.TypeToken;

import com.obrevel.sdk.download.Stage;

import java.util.List;

public class StageListTypeToken extends TypeToken<List<Stage>> {
    public StageListTypeToken(ReportSubmitTask reportSubmitTask) {
    }
}
