package cc.ads;

import java.io.IOException;
import java.io.Writer;

/**
 * <p>
 * This processes all the surrogates in the 'Basic Multilingual Plane' as any
 * non-BMP character is represented as a surrogate pair.
 * </p>
 */
class SurrogateEscaper extends CodePointTranslator {

	/**
	 * Returns true, writing nothing, for values in U+D800–U+DFFF. Returns false for everything
	 * else.
	 */
	@Override
	public boolean translateCodePoint(final int codePoint, final Writer out)
			throws IOException {
		if (codePoint >= Character.MIN_SURROGATE
				&& codePoint <= Character.MAX_SURROGATE) {
			return true;
		} else {
			return false;
		}
	}
}
