/*
 * Pairs a ScreenshotTaskCallback with a new ImageUploadHelper; RequestTask reads both to upload
 * and to report back.
 */
package app.screenshot.task;

public class UploadRequestHolder {
    public ScreenshotTaskCallback repository;
    public ImageUploadHelper imageUploader;

    public UploadRequestHolder(ScreenshotTaskCallback repository) {
        this.repository = repository;
        imageUploader = new ImageUploadHelper();
    }
}
