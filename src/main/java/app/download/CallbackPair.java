package app.download;

/**
 * Keeps a registry and task info together as a listener; both fields are fixed at construction.
 */
public class CallbackPair implements TaskRegistry.TaskListener {
    public final TaskRegistry registry;
    public final TaskInfo info;

    public CallbackPair(TaskRegistry registry, TaskInfo info) {
        this.registry = registry;
        this.info = info;
    }
}
