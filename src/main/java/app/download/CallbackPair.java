package app.download;

/**
 * Keeps a registry and task info together as a listener; both fields are fixed at construction.
 */
public class CallbackPair implements java.util.EventListener {
    public final DownloadManager2 registry;
    public final DownloadTask info;

    public CallbackPair(DownloadManager2 registry, DownloadTask info) {
        this.registry = registry;
        this.info = info;
    }
}
