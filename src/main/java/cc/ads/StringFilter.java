package cc.ads;

/**
 * Tells whether a text value is accepted.
 */
public interface StringFilter {
    /**
     * Returns true when value is accepted; what null gives is left to the implementation.
     */
    boolean accept(String value);
}
