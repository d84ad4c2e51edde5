package app.imageload;

/**
 * An image load job for TaskExecutor; the key (the image URL) keeps one job per image running.
 */
public abstract class LoadTask implements Runnable {
  public final String key;

  /**
   * Jobs with equal keys are the same image; callers pass the image URL.
   */
  public LoadTask(String key) {
    this.key = key;
  }
}
