package cc.ads;

/**
 * An animation value handed to the page-indicator drawers; each drawer draws only its own kind.
 */
public interface Indicator {
}
