package cc.ads;

/**
 * A text node of an XML document.
 */
public class XmlText {
}
