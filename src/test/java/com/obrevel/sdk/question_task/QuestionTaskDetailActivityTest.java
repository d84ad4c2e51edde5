package com.obrevel.sdk.question_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.ObrevelStandInCase;
import com.obrevel.sdk.R;

import app.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * An answer task from the home list: its questions load, the download button grabs it, and once
 * its app is installed and opened each picked answer is judged by the stand-in (a wrong one keeps
 * the question, the last right one finishes the task).
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTaskDetailActivityTest extends ObrevelStandInCase {

    @Test
    public void questionsLoadAndAnswersAreJudged() throws Exception {
        // Position 0 of the home list is answer task q1.
        QuestionTaskDetailActivity detail = openHomeTask(0, QuestionTaskDetailActivity.class);
        // Both itemView and its title exist only after the questions arrive. questionTitle gives
        // null until then.
        waitFor("questions loaded", () -> detail.itemView != null && questionTitle(detail) != null);
        assertEquals("问题:应用的主色是?", questionTitle(detail));

        detail.itemView.downloadButton.performClick();
        waitFor("task grabbed", () -> detail.itemView.getTaskItem().isDoing());
        assertEquals(1, backend.tasks.get("q1").status);
        // The download must finish before the package is installed and the button pressed again.
        waitFor("app downloaded", () -> detail.itemView.downloadTask.state == DownloadTask.STATE_DOWNLOADED);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.quiz";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // With the app downloaded and installed, this click launches it, and the task records the
        // launch.
        detail.itemView.downloadButton.performClick();
        assertTrue(detail.itemView.getTaskItem().haveLaunchedApp());

        // Answer 1 is right for the first question.
        answer(detail, 1);
        waitFor("second question", () -> "问题:签到在哪一页?".equals(questionTitle(detail)));
        // Answer 1 is wrong for the second question. The backend counts it and currentQuestion
        // stays at 1, the second question counting from 0.
        answer(detail, 1);
        waitFor("wrong answer judged", () -> backend.tasks.get("q1").wrongAnswers == 1);
        assertEquals(1, backend.tasks.get("q1").currentQuestion);
        // Answer 0 is right. As the last question it finishes the task (status 3) and credits
        // 0.50.
        answer(detail, 0);
        waitFor("task finished", () -> backend.tasks.get("q1").status == 3);
        assertEquals(0.50f, backend.balance, 0.001f);
    }

    private static String questionTitle(QuestionTaskDetailActivity detail) {
        TextView title = detail.itemView.findViewById(R.id.question_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Answers are picked by their child position in answers_lay.
     */
    private static void answer(QuestionTaskDetailActivity detail, int index) {
        ViewGroup answers = detail.itemView.findViewById(R.id.answers_lay);
        answers.getChildAt(index).performClick();
    }
}
