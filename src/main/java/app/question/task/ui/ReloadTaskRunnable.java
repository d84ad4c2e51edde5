/*
 * Runnable that calls showAnswerGuide on its item view each time it runs.
 */
package app.question.task.ui;

public class ReloadTaskRunnable implements Runnable {
    public final QuestionTaskItemView fragment;

    public ReloadTaskRunnable(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showAnswerGuide();
    }
}
