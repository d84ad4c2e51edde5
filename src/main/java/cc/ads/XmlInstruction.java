package cc.ads;

/**
 * A processing instruction of an XML document.
 */
public class XmlInstruction {
}
