package cc.ads;

/**
 * A formatter registered in ValidatorRegistry under a key.
 */
public interface Formatter {
}
