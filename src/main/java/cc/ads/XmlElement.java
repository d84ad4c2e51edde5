package cc.ads;

/**
 * An element's start: its name and attributes.
 */
public interface XmlElement {
    XmlAttributes getAttributes();

    /**
     * Only the element's name; getAttributes gives the attributes.
     */
    String getName();
}
