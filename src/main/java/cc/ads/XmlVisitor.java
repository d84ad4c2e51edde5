package cc.ads;

/**
 * Receives the parts of a binary XML document as it is read.
 */
public interface XmlVisitor {
    /**
     * Called as each element starts, in the order the document is read.
     */
    void onStartElement(XmlElement xmlElement);

    void onEndDocument(XmlEndTag xmlEndTag);

    void onProcessingInstruction(XmlInstruction xmlInstruction);

    void onStartDocument(XmlText xmlText);
}
