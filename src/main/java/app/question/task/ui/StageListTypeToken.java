package app.question.task.ui;

import cc.ads.GenericTypeHolder;

import com.obrevel.sdk.download.Stage;

import java.util.List;

public class StageListTypeToken extends GenericTypeHolder<List<Stage>> {
    public StageListTypeToken(ReportSubmitTask reportSubmitTask) {
    }
}
