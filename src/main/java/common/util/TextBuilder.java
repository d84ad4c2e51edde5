/*
 * Returns a new StringBuilder already holding text, ready for chained appends.
 */
package common.util;

public class TextBuilder {
    public static StringBuilder create(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
