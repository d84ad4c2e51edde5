package cc.ads;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates text from a given index onward, writing the result to a Writer.
 */
public abstract class TextTranslator {

    /**
     * Translates the text at index into out and returns how many code points were consumed;
     * 0 means nothing was translated there.
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;
}
