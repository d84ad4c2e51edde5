package app.screenshot.task;

// Marks a holder of a guide step's preference key.
public interface GuideStep {
}
