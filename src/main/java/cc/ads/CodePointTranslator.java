/*
 * Turns index-based text translation into per-code-point work: translate reads the code point at
 * index, hands it to translateCodePoint, and reports 1 when the subclass wrote it or 0 when it
 * left it untouched.
 */
package cc.ads;

import java.io.IOException;
import java.io.Writer;

abstract class CodePointTranslator extends TextTranslator {
 
    @Override
    public final int translate(CharSequence input, int index, Writer out) throws IOException {
        int codepoint = Character.codePointAt(input, index);
        boolean consumed = translateCodePoint(codepoint, out);
        return consumed ? 1 : 0;
    }
 
    public abstract boolean translateCodePoint(int codepoint, Writer out) throws IOException;
 
}
