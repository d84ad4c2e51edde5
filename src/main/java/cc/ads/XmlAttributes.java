package cc.ads;

/**
 * An element's attributes by name.
 */
public interface XmlAttributes {
    String getValue(String name);

    /**
     * What a missing or non-numeric attribute gives is left to the implementation.
     */
    int getIntValue(String name);
}
