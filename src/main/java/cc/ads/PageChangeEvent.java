package cc.ads;

/**
 * Listener an IndicatorView tells of page changes.
 */
public interface PageChangeEvent {
}
